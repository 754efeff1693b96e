/*
 * Passes the current bitmap to LtimgCore.OtsuThresholdBitmap with the argument 2, and marks the
 * data changed whatever the call returns.
 */
package belvira.imageprocessing.color;

import belvira.RasterImage;
import belvira.RasterImageChangedFlags;
import belvira.imageprocessing.RasterCommand;
import belvira.imageprocessing.core.LtimgCore;

public class AutoBinaryCommand extends RasterCommand {
	protected int runCommand(RasterImage image, long handle, int[] change) {
		try {
			return LtimgCore.OtsuThresholdBitmap(handle, 2);
		} finally {
			change[0] |= RasterImageChangedFlags.DATA;
		}
	}
}
