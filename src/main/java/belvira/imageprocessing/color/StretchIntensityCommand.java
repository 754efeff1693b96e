/*
 * Runs LtimgColor.StretchIntensityBitmap on the handle with no parameters, returning its status
 * and, in a finally block, flagging the data changed.
 */
package belvira.imageprocessing.color;

import belvira.RasterImage;
import belvira.RasterImageChangedFlags;
import belvira.imageprocessing.RasterCommand;

public class StretchIntensityCommand extends RasterCommand {
	protected int runCommand(RasterImage image, long handle, int[] change) {
		try {
			return LtimgColor.StretchIntensityBitmap(handle);
		} finally {
			change[0] |= RasterImageChangedFlags.DATA;
		}
	}
}
