/*
 * Feeds segmentation and restoration commands images whose right answer is known by construction:
 * two grey levels, two colours, gentle speckle and a tilted page. Each outcome is then checked
 * from the pixels alone.
 */
package belvira.imageprocessing.core;

import static belvira.TestImages.*;
import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.Test;

import belvira.LeadRect;
import belvira.RasterImage;

public class SegmentationCommandsTest {
	@Test
	public void otsuSplitsTwoLevelsAtTheirGap() {
		RasterImage image = make(10, 10, (x, y) -> x < 4 ? 0x3C3C3C : 0xB4B4B4);
		// Levels 60 (0x3C) and 180 (0xB4) split between columns 3 and 4: the dark side becomes
		// black, the light side white.
		new OtsuThresholdCommand(2).run(image);
		assertEquals(0, pixel(image, 3, 5));
		assertEquals(0xFFFFFF, pixel(image, 4, 5));
	}

	@Test
	public void kMeansGivesBackTheTwoColors() {
		RasterImage image = make(10, 10, (x, y) -> (x + y) % 3 == 0 ? 0xC02010 : 0x1040A0);
		int[] before = image.getBitmap().Pixels.clone();
		// With exactly two colours and two clusters, each pixel keeps its own colour, so the image
		// must come back unchanged.
		new KMeansCommand(2, KMeansCommandFlags.KMEANS_RANDOM, null).run(image);
		assertArrayEquals(before, image.getBitmap().Pixels);
	}

	@Test
	public void sradSmoothsSpeckle() {
		// (x·7 + y·13) mod 5 − 2 gives noise from −2 to +2 around 128.
		RasterImage image = make(30, 30, (x, y) -> (128 + (x * 7 + y * 13) % 5 - 2) * 0x010101);
		new SRADAnisotropicDiffusionCommand(10, 50, new LeadRect(0, 0, 30, 30)).run(image);
		assertTrue(Arrays.stream(image.getBitmap().Pixels).allMatch(c -> Math.abs((c & 255) - 128) <= 1));
	}

	@Test
	public void perspectiveDeskewFillsTheResultWithTheTiltedPage() {
		int[][] q = { { 20, 10 }, { 85, 18 }, { 90, 72 }, { 12, 62 } };
		RasterImage image = make(100, 80, (x, y) -> {
			for (int k = 0; k < 4; k++) {
				int[] a = q[k], b = q[(k + 1) % 4];
				// A point on the negative side of any edge's cross product lies outside the
				// quadrilateral and stays white.
				if ((b[0] - a[0]) * (y - a[1]) - (b[1] - a[1]) * (x - a[0]) < 0)
					return 0xFFFFFF;
			}
			return 0x204080;
		});
		new PerspectiveDeskewCommand().run(image);
		long page = Arrays.stream(image.getBitmap().Pixels).filter(c -> c != 0xFFFFFF).count();
		// At least 97% of the 8000 pixels, 7760, must show the page, and so must two opposite
		// corners.
		assertTrue(page > 0.97 * 100 * 80);
		assertNotEquals(0xFFFFFF, pixel(image, 0, 0));
		assertNotEquals(0xFFFFFF, pixel(image, 99, 79));
	}
}
