/*
 * Shears the bitmap by angle hundredths of a degree, under 90 degrees either way: sideways when
 * horizontal is true, vertically otherwise. The canvas grows by the largest shift, and uncovered
 * pixels take the fill colour.
 */
package belvira.imageprocessing;

import belvira.RasterColor;
import belvira.RasterImage;
import belvira.RasterImageChangedFlags;

public class ShearCommand extends RasterCommand {
	private int _angle;
	private boolean _horizontal;
	private RasterColor _fillColor;

	public ShearCommand(int angle, boolean horizontal, RasterColor fillColor) {
		_angle = angle;
		_horizontal = horizontal;
		_fillColor = fillColor;
	}

	protected int runCommand(RasterImage image, long handle, int[] change) {
		try {
			return Ltimg.ShearBitmap(handle, _angle, _horizontal, _fillColor.toRgb());
		} finally {
			change[0] |= RasterImageChangedFlags.DATA;
		}
	}
}
