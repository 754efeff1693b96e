/*
 * Crops to the box of pixels that differ from the top-left pixel by more than the threshold; if no
 * pixel does, the image stays uncropped, though data is still flagged changed.
 */
package belvira.imageprocessing.core;

import belvira.RasterImage;
import belvira.RasterImageChangedFlags;
import belvira.imageprocessing.RasterCommand;

public class AutoCropCommand extends RasterCommand {
	private int _threshold;

	public AutoCropCommand(int threshold) {
		_threshold = threshold;
	}

	protected int runCommand(RasterImage image, long handle, int[] change) {
		try {
			return LtimgCore.AutoCropBitmap(handle, _threshold);
		} finally {
			change[0] |= RasterImageChangedFlags.DATA;
		}
	}
}
