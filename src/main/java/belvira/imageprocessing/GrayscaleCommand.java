/*
 * Reformats the bitmap as grey at bitsPerPixel, which must be 8, 12 or 16, without dithering. Each
 * pixel is rewritten through the reformatted bitmap's setRgb, and the data is marked changed in
 * any case.
 */
package belvira.imageprocessing;

import belvira.RasterByteOrder;
import belvira.RasterDitheringMethod;
import belvira.RasterImage;
import belvira.RasterImageChangedFlags;

public class GrayscaleCommand extends RasterCommand {
	private int _bitsPerPixel;

	public GrayscaleCommand(int bitsPerPixel) {
		_bitsPerPixel = bitsPerPixel;
	}

	protected int runCommand(RasterImage image, long handle, int[] change) {
		try {
			return Ltimg.ColorResolutionBitmap(handle, _bitsPerPixel, RasterByteOrder.GRAY, RasterDitheringMethod.NONE);
		} finally {
			change[0] |= RasterImageChangedFlags.DATA;
		}
	}
}
