/*
 * Turns each pixel's two colour-difference axes by angleA and angleB, in hundredths of a degree,
 * while keeping its weighted luminance unchanged before clamping.
 */
package belvira.imageprocessing.color;

import belvira.RasterImage;
import belvira.RasterImageChangedFlags;
import belvira.imageprocessing.RasterCommand;

public class AdjustTintCommand extends RasterCommand {
	private int _angleA;
	private int _angleB;

	public AdjustTintCommand(int angleA, int angleB) {
		_angleA = angleA;
		_angleB = angleB;
	}

	protected int runCommand(RasterImage image, long handle, int[] change) {
		try {
			return LtimgColor.AdjustTintBitmap(handle, _angleA, _angleB);
		} finally {
			change[0] |= RasterImageChangedFlags.DATA;
		}
	}
}
