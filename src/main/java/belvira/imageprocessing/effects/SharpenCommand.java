/*
 * Calls LtimgEffects.SharpenBitmap, which adds sharpness / 100 of each value's difference from its
 * 3 x 3 box mean; 100 against a mean of 80 at sharpness 50 gives 110.
 */
package belvira.imageprocessing.effects;

import belvira.RasterImage;
import belvira.RasterImageChangedFlags;
import belvira.imageprocessing.RasterCommand;

public class SharpenCommand extends RasterCommand {
	private int _sharpness;

	public SharpenCommand(int sharpness) {
		_sharpness = sharpness;
	}

	protected int runCommand(RasterImage image, long handle, int[] change) {
		try {
			return LtimgEffects.SharpenBitmap(handle, _sharpness);
		} finally {
			change[0] |= RasterImageChangedFlags.DATA;
		}
	}
}
