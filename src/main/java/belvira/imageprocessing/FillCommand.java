/*
 * Sets every pixel of the current bitmap to one colour, converted with toRgb, and marks the image
 * data changed even when the call fails.
 */
package belvira.imageprocessing;

import belvira.RasterColor;
import belvira.RasterImage;
import belvira.RasterImageChangedFlags;

public class FillCommand extends RasterCommand {
	private RasterColor _color;

	public FillCommand(RasterColor color) {
		_color = color;
	}

	protected int runCommand(RasterImage image, long handle, int[] change) {
		try {
			return Ltimg.FillBitmap(handle, _color.toRgb());
		} finally {
			change[0] |= RasterImageChangedFlags.DATA;
		}
	}
}
