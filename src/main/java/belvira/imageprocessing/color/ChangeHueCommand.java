/*
 * Turns each pixel's HSV hue by angle hundredths of a degree while keeping saturation and value;
 * 12000 turns pure red into pure green.
 */
package belvira.imageprocessing.color;

import belvira.RasterImage;
import belvira.RasterImageChangedFlags;
import belvira.imageprocessing.RasterCommand;

public class ChangeHueCommand extends RasterCommand {
	private int _angle;

	public ChangeHueCommand(int angle) {
		_angle = angle;
	}

	protected int runCommand(RasterImage image, long handle, int[] change) {
		try {
			return LtimgColor.ChangeHueBitmap(handle, _angle);
		} finally {
			change[0] |= RasterImageChangedFlags.DATA;
		}
	}
}
