/*
 * Turns the bitmap black and white: a pixel goes black when the mean luminance of its
 * dimension-square window exceeds its own by more than localContrast, and white otherwise.
 */
package belvira.imageprocessing.color;

import belvira.RasterImage;
import belvira.RasterImageChangedFlags;
import belvira.imageprocessing.RasterCommand;

public class DynamicBinaryCommand extends RasterCommand {
	private int _dimension;
	private int _localContrast;

	public DynamicBinaryCommand(int dimension, int localContrast) {
		_dimension = dimension;
		_localContrast = localContrast;
	}

	protected int runCommand(RasterImage image, long handle, int[] change) {
		try {
			return LtimgColor.DynamicBinaryBitmap(handle, _dimension, _localContrast);
		} finally {
			change[0] |= RasterImageChangedFlags.DATA;
		}
	}
}
