/*
 * Checks color commands on a 16 x 16 gradient: posterizing to two levels, gamma 100 as a no-op and
 * 0 as an error, stretching intensity to the full range, and turning the hue of a tint.
 */
package belvira.imageprocessing.color;

import static belvira.TestImages.*;
import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.Test;

import belvira.RasterImage;

public class GalleryColorCommandsTest {
	/**
	 * Red is x * 16, green y * 16 and blue (x + y) * 7 + 20, so blue runs from 20 to 230.
	 */
	private final RasterImage image = make(16, 16, (x, y) -> x * 16 << 16 | y * 16 << 8 | (x + y) * 7 + 20);

	@Test
	public void posterizeToTwoLevelsLeavesTwoValuesPerChannel() {
		new PosterizeCommand(2).run(image);
		// Only red and blue are tested: each must end at 0 or 255.
		assertTrue(Arrays.stream(image.getBitmap().Pixels).allMatch(c -> ((c >> 16 & 255) == 0 || (c >> 16 & 255) == 255) && ((c & 255) == 0 || (c & 255) == 255)));
	}

	@Test
	public void gammaOf100ChangesNothingAndZeroIsRefused() {
		int[] before = image.getBitmap().Pixels.clone();
		new GammaCorrectCommand(100).run(image);
		// A gamma of 100 leaves every pixel as it was.
		assertArrayEquals(before, image.getBitmap().Pixels);
		assertThrows(belvira.RasterException.class, () -> new GammaCorrectCommand(0).run(image));
	}

	@Test
	public void stretchIntensityReachesTheFullRange() {
		// Grays of 100, 110, 120 and 130 on every channel, since multiplying by 0x010101 copies a
		// byte into all three.
		RasterImage dull = make(4, 1, (x, y) -> (100 + x * 10) * 0x010101);
		new StretchIntensityCommand().run(dull);
		assertEquals(0, pixel(dull, 0, 0));
		// The darkest gray goes to 0 and the brightest to 0xFFFFFF.
		assertEquals(0xFFFFFF, pixel(dull, 3, 0));
	}

	@Test
	public void adjustTintWithEqualAnglesTurnsTheHue() {
		RasterImage tints = make(2, 1, (x, y) -> x == 0 ? 0x808080 : 0xFF0000);
		// Both angles are 18000, half a turn in hundredths of a degree.
		new AdjustTintCommand(18000, 18000).run(tints);
		// Gray has no hue, so it is left as it is.
		assertEquals(0x808080, pixel(tints, 0, 0));
		int cyan = pixel(tints, 1, 0);
		// Pure red turned half a turn lands near cyan: green above 100 and within 3 of blue, with
		// red at 0.
		assertTrue(cyan >> 16 == 0 && (cyan >> 8 & 255) > 100 && Math.abs((cyan >> 8 & 255) - (cyan & 255)) < 3);
	}
}
