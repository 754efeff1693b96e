/*
 * Holds colour-resolution settings and applies them to a page through Ltimg.ColorResolutionBitmap,
 * returning that call's result.
 */
package belvira.imageprocessing;

import belvira.RasterByteOrder;
import belvira.RasterColor;
import belvira.RasterDitheringMethod;
import belvira.RasterImage;
import belvira.RasterImageChangedFlags;

public class ColorResolutionCommand extends RasterCommand {
	private ColorResolutionCommandMode _mode;
	private int _bitsPerPixel;
	private RasterByteOrder _order;
	private RasterDitheringMethod _ditheringMethod;
	private int _paletteFlags;
	private RasterColor[] _palette;

	/**
	 * The palette array is kept as given, not copied, so the caller's later changes to it are
	 * shared.
	 */
	public ColorResolutionCommand(ColorResolutionCommandMode mode, int bitsPerPixel, RasterByteOrder order, RasterDitheringMethod ditheringMethod, int paletteFlags, RasterColor[] palette) {
		_mode = mode;
		_bitsPerPixel = bitsPerPixel;
		_order = order;
		_ditheringMethod = ditheringMethod;
		_paletteFlags = paletteFlags;
		_palette = palette;
	}

	protected int runCommand(RasterImage image, long handle, int[] change) {
		try {
			// change is a one-element array the caller reads back; the finally sets DATA in it
			// even when the call throws.
			return Ltimg.ColorResolutionBitmap(handle, _bitsPerPixel, _order, _ditheringMethod);
		} finally {
			change[0] |= RasterImageChangedFlags.DATA;
		}
	}
}
