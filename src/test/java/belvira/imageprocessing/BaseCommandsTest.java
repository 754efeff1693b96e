/*
 * Checks four base commands on a 40 x 30 gradient: scrambling a rectangle and unscrambling it with
 * the same key, rotating with and without resize, cropping, and converting to 16-bit gray.
 */
package belvira.imageprocessing;

import static belvira.TestImages.*;
import static org.junit.Assert.*;

import org.junit.Test;

import belvira.LeadRect;
import belvira.RasterByteOrder;
import belvira.RasterColor;
import belvira.RasterDitheringMethod;
import belvira.RasterImage;

public class BaseCommandsTest {
	/**
	 * Red is x * 6, green y * 8 and blue (x + y) * 3, so the corner 39, 29 gives 234, 232, 204,
	 * all within a byte, and neighbouring pixels differ.
	 */
	private final RasterImage image = make(40, 30, (x, y) -> x * 6 << 16 | y * 8 << 8 | (x + y) * 3);

	@Test
	public void unscrambleWithTheSameKeyRestores() {
		int[] before = image.getBitmap().Pixels.clone();
		// The rectangle spans 5 to 25 across and 5 to 20 down, so pixel 0 at 0, 0 lies outside it
		// and must stay as it was.
		LeadRect rect = LeadRect.fromLTRB(5, 5, 25, 20);
		new ScrambleCommand(rect, 999, ScrambleCommandFlags.ENCRYPT.getValue()).run(image);
		assertFalse(java.util.Arrays.equals(before, image.getBitmap().Pixels));
		assertEquals(before[0], image.getBitmap().Pixels[0]);
		new ScrambleCommand(rect, 999, ScrambleCommandFlags.DECRYPT.getValue()).run(image);
		assertArrayEquals(before, image.getBitmap().Pixels);
	}

	@Test
	public void rotateResizeSwapsSidesAndNoneKeepsThem() {
		RasterImage other = image.clone();
		// 9000 is 90 degrees in hundredths; RESIZE turns the 40 x 30 image into 30 x 40.
		new RotateCommand(9000, RotateCommandFlags.RESIZE.getValue(), new RasterColor(0, 0, 0)).run(image);
		assertEquals(30, image.getWidth());
		assertEquals(40, image.getHeight());
		// clockwise: the old bottom-left corner comes to the top-left
		assertEquals(pixel(other, 0, 29), pixel(image, 0, 0));
		// Without RESIZE the canvas keeps its 40 x 30 size.
		new RotateCommand(9000, RotateCommandFlags.NONE.getValue(), new RasterColor(0, 0, 0)).run(other);
		assertEquals(40, other.getWidth());
		assertEquals(30, other.getHeight());
	}

	@Test
	public void cropGivesTheRectangle() {
		// Read before cropping, since the command changes the image in place.
		int expected = pixel(image, 10, 5);
		// Left 10, top 5, right 30 and bottom 12 give 20 x 7, and old pixel 10, 5 becomes 0, 0.
		new CropCommand(LeadRect.fromLTRB(10, 5, 30, 12)).run(image);
		assertEquals(20, image.getWidth());
		assertEquals(7, image.getHeight());
		assertEquals(expected, pixel(image, 0, 0));
	}

	@Test
	public void colorResolution16GrayGives16BitGray() {
		new ColorResolutionCommand(ColorResolutionCommandMode.IN_PLACE, 16, RasterByteOrder.GRAY, RasterDitheringMethod.NONE, ColorResolutionCommandPaletteFlags.NONE.getValue(), null).run(image);
		assertEquals(RasterByteOrder.GRAY, image.getOrder());
		assertEquals(16, image.getBitmap().BitsPerPixel);
		assertEquals(15, image.getBitmap().HighBit);
		// The last pixel is the brightest corner; a value above 255 shows the gray uses the 16-bit
		// range rather than staying at 8 bits.
		assertTrue(image.getBitmap().Pixels[image.getBitmap().Pixels.length - 1] > 255);
	}
}
