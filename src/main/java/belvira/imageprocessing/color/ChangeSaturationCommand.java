/*
 * Scales each pixel's HSV saturation by change tenths of a percent, capped to 0..1: 500 multiplies
 * it by 1.5 and -1000 gives grey.
 */
package belvira.imageprocessing.color;

import belvira.RasterImage;
import belvira.RasterImageChangedFlags;
import belvira.imageprocessing.RasterCommand;

public class ChangeSaturationCommand extends RasterCommand {
	private int _change;

	public ChangeSaturationCommand(int change) {
		_change = change;
	}

	protected int runCommand(RasterImage image, long handle, int[] change) {
		try {
			return LtimgColor.ChangeSaturationBitmap(handle, _change);
		} finally {
			change[0] |= RasterImageChangedFlags.DATA;
		}
	}
}
