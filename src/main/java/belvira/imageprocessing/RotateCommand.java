/*
 * Rotates the current bitmap by angle hundredths of a degree about its centre. Flags equal to
 * RESIZE grow the canvas to fit, uncovered pixels take the fill colour, and the data is marked
 * changed in any case.
 */
package belvira.imageprocessing;

import belvira.RasterColor;
import belvira.RasterImage;
import belvira.RasterImageChangedFlags;

public class RotateCommand extends RasterCommand {
	private int _angle;
	private int _flags;
	private RasterColor _fillColor;

	public RotateCommand(int angle, int flags, RasterColor fillColor) {
		_angle = angle;
		_flags = flags;
		_fillColor = fillColor;
	}

	protected int runCommand(RasterImage image, long handle, int[] change) {
		try {
			return Ltimg.RotateBitmap(handle, _angle, _flags, _fillColor.toRgb());
		} finally {
			change[0] |= RasterImageChangedFlags.DATA;
		}
	}
}
