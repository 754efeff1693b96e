/*
 * Mirrors the bitmap's pixels left to right when horizontal is true, and top to bottom otherwise,
 * marking the data changed in every case.
 */
package belvira.imageprocessing;

import belvira.RasterImage;
import belvira.RasterImageChangedFlags;

public class FlipCommand extends RasterCommand {
	private boolean _horizontal;

	public FlipCommand(boolean horizontal) {
		_horizontal = horizontal;
	}

	protected int runCommand(RasterImage image, long handle, int[] change) {
		try {
			return Ltimg.FlipBitmap(handle, _horizontal);
		} finally {
			change[0] |= RasterImageChangedFlags.DATA;
		}
	}
}
