/*
 * Raises each channel to the power 100 / gamma on a 0..1 scale; gamma 200 lifts 64 to 128, and
 * gamma 0 or below is refused.
 */
package belvira.imageprocessing.color;

import belvira.RasterImage;
import belvira.RasterImageChangedFlags;
import belvira.imageprocessing.RasterCommand;

public class GammaCorrectCommand extends RasterCommand {
	private int _gamma;

	public GammaCorrectCommand(int gamma) {
		_gamma = gamma;
	}

	protected int runCommand(RasterImage image, long handle, int[] change) {
		try {
			return LtimgColor.GammaCorrectBitmap(handle, _gamma);
		} finally {
			change[0] |= RasterImageChangedFlags.DATA;
		}
	}
}
