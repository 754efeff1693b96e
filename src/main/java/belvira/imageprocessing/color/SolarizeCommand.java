/*
 * Passes the bitmap handle and the stored threshold to LtimgColor.SolarizeBitmap and returns its
 * status code, flagging the data changed even if it throws.
 */
package belvira.imageprocessing.color;

import belvira.RasterImage;
import belvira.RasterImageChangedFlags;
import belvira.imageprocessing.RasterCommand;

public class SolarizeCommand extends RasterCommand {
	private int _threshold;

	public SolarizeCommand(int threshold) {
		_threshold = threshold;
	}

	protected int runCommand(RasterImage image, long handle, int[] change) {
		try {
			return LtimgColor.SolarizeBitmap(handle, _threshold);
		} finally {
			change[0] |= RasterImageChangedFlags.DATA;
		}
	}
}
