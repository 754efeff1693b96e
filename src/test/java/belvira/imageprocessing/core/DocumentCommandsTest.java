/*
 * Runs the document commands on synthetic pages and checks what they report or how they change the
 * page. Blank-page and blur detection are read through a result flag and deskew through the angle
 * it returns. CLAHE is judged by how far apart the lowest and highest levels end up.
 */
package belvira.imageprocessing.core;

import static belvira.TestImages.*;
import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.Test;

import belvira.RasterByteOrder;
import belvira.RasterColor;
import belvira.RasterDitheringMethod;
import belvira.RasterImage;
import belvira.imageprocessing.ColorResolutionCommand;
import belvira.imageprocessing.ColorResolutionCommandMode;
import belvira.imageprocessing.RotateCommand;

public class DocumentCommandsTest {
	private static boolean blank(RasterImage image) {
		// Advanced and pixel-based checks together, with all four numeric settings at zero.
		BlankPageDetectorCommand command = new BlankPageDetectorCommand(BlankPageDetectorCommandFlags.USE_ADVANCED.getValue() | BlankPageDetectorCommandFlags.USE_PIXELS.getValue(), 0, 0, 0, 0);
		command.run(image);
		return command.isBlank();
	}

	@Test
	public void blankPageDetectorTellsWhitePagesFromMarkedOnes() {
		assertTrue(blank(make(60, 60, (x, y) -> 0xFFFFFF)));
		// Five dark strokes, rows 5, 17, 29, 41 and 53 across columns 11–49, are enough to mark
		// the page.
		assertFalse(blank(make(60, 60, (x, y) -> y % 12 == 5 && x > 10 && x < 50 ? 0x202020 : 0xFFFFFF)));
	}

	@Test
	public void blurDetectionTellsSmoothFromSharp() {
		BlurDetectionCommand command = new BlurDetectionCommand();
		// One command is reused: this gradient rises smoothly to 39·3 + 39·2 = 195, while the 2×2
		// black and white cells below give hard edges.
		command.run(make(40, 40, (x, y) -> (x * 3 + y * 2) * 0x010101));
		assertTrue(command.getBlurred());
		command.run(make(40, 40, (x, y) -> (x / 2 + y / 2) % 2 == 0 ? 0 : 0xFFFFFF));
		assertFalse(command.getBlurred());
	}

	private static int deskewAngle(RasterImage image, int flags) {
		DeskewCommand command = new DeskewCommand();
		command.setFlags(flags);
		command.run(image);
		return command.getAngle();
	}

	@Test
	public void deskewFindsAndStraightensAKnownSkew() {
		RasterImage page = make(200, 160, (x, y) -> y % 16 < 2 && y > 20 && y < 140 ? 0 : 0xFFFFFF);
		// Rotates the ruled page by 500 with a white fill.
		new RotateCommand(500, 0, new RasterColor(255, 255, 255)).run(page);
		int angle = deskewAngle(page, DeskewCommandFlags.DESKEW_IMAGE.getValue());
		// DESKEW_IMAGE also straightens the page, so the next call, without it, measures close to
		// 0 on that straightened page; the two calls must stay in this order.
		assertEquals(-500, angle, 75);
		assertEquals(0, deskewAngle(page, 0), 50);
		// An unrotated page must read exactly 0.
		assertEquals(0, deskewAngle(make(120, 90, (x, y) -> y % 12 < 2 && x >= 5 && x <= 75 ? 0 : 0xFFFFFF), 0));
	}

	@Test
	public void claheWidensTheLevelsOfALowContrastGrayImage() {
		RasterImage image = make(60, 60, (x, y) -> (100 + (x + y) / 4 + (x * 7 % 5)) * 0x010101);
		// CLAHE runs on 16-bit grey, so the image is converted first; before conversion its levels
		// lie between 100 and 133.
		new ColorResolutionCommand(ColorResolutionCommandMode.IN_PLACE, 16, RasterByteOrder.GRAY, RasterDitheringMethod.NONE, 0, null).run(image);
		int spread = spread(image);
		new CLAHECommand(0.650f, 6, 0.08f, 128, CLAHECommandFlags.APPLY_NORMAL_DISTRIBUTION.getValue()).run(image);
		assertTrue(spread(image) > 2 * spread);
	}

	private static int spread(RasterImage image) {
		// Raw pixel values; on a grey image their max minus min is the level range.
		int[] p = image.getBitmap().Pixels;
		return Arrays.stream(p).max().getAsInt() - Arrays.stream(p).min().getAsInt();
	}
}
