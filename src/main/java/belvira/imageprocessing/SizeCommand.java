/*
 * Resamples the bitmap to width x height by bicubic interpolation over 4 x 4 neighbours; sizes
 * below 1 are refused, and the data is marked changed regardless.
 */
package belvira.imageprocessing;

import belvira.RasterImage;
import belvira.RasterImageChangedFlags;

public class SizeCommand extends RasterCommand {
	private int _width;
	private int _height;
	private int _flags;

	public SizeCommand(int width, int height, int flags) {
		_width = width;
		_height = height;
		_flags = flags;
	}

	protected int runCommand(RasterImage image, long handle, int[] change) {
		try {
			return Ltimg.SizeBitmap(handle, _width, _height, _flags);
		} finally {
			change[0] |= RasterImageChangedFlags.DATA;
		}
	}
}
