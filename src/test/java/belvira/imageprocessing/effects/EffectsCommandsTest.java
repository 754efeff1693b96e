/*
 * Checks four effect commands on small images where a single pixel, a single step or a flat colour
 * makes the expected result easy to trace.
 */
package belvira.imageprocessing.effects;

import static belvira.TestImages.*;
import static org.junit.Assert.*;

import org.junit.Test;

import belvira.RasterColor;
import belvira.RasterImage;

public class EffectsCommandsTest {
	@Test
	public void offsetWrapsAMarkedPixelAround() {
		RasterImage image = make(10, 8, (x, y) -> x == 7 && y == 6 ? 0xFF0000 : 0);
		new OffsetCommand(5, 4, new RasterColor(0, 0, 0), OffsetCommandType.WRAP_AROUND).run(image);
		// Wrapping moves (7, 6) by (5, 4) to (12 mod 10, 10 mod 8) = (2, 2), and the old spot
		// receives a pixel that wrapped in, which is black.
		assertEquals(0xFF0000, pixel(image, 2, 2));
		assertEquals(0, pixel(image, 7, 6));
	}

	@Test
	public void sobelMarksAVerticalStepAndLeavesFlatAreasDark() {
		RasterImage image = make(12, 6, (x, y) -> x < 6 ? 0x202020 : 0xE0E0E0);
		new EdgeDetectorCommand(60, EdgeDetectorCommandType.SOBEL_BOTH).run(image);
		// With threshold 60, the step from 0x20 to 0xE0 at column 6 turns white while the flat
		// columns on either side stay black.
		assertEquals(0xFFFFFF, pixel(image, 6, 3));
		assertEquals(0, pixel(image, 2, 3));
		assertEquals(0, pixel(image, 10, 3));
	}

	@Test
	public void halftoneOfRedPrintsNoBlack() {
		RasterImage image = make(100, 100, (x, y) -> 0xFF0000);
		new ColorHalftoneCommand(15, 10800, 16200, 4500, 9000).run(image);
		// Not a single pixel may be fully black.
		assertTrue(java.util.Arrays.stream(image.getBitmap().Pixels).noneMatch(c -> c == 0));
	}

	@Test
	public void verticalDilationGrowsADotOnlyVertically() {
		RasterImage image = make(7, 7, (x, y) -> x == 3 && y == 3 ? 0 : 0xFFFFFF);
		new BinaryFilterCommand(BinaryFilterCommandPredefined.DILATION_VERTICAL).run(image);
		// The dot grows one pixel up and one pixel down, but not sideways and no further.
		assertEquals(0, pixel(image, 3, 2));
		assertEquals(0, pixel(image, 3, 4));
		assertEquals(0xFFFFFF, pixel(image, 2, 3));
		assertEquals(0xFFFFFF, pixel(image, 3, 1));
	}
}
