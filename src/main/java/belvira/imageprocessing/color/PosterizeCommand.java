/*
 * Hands the bitmap handle and the stored level count to LtimgColor.PosterizeBitmap and returns its
 * status, flagging image data changed even if that call throws.
 */
package belvira.imageprocessing.color;

import belvira.RasterImage;
import belvira.RasterImageChangedFlags;
import belvira.imageprocessing.RasterCommand;

public class PosterizeCommand extends RasterCommand {
	private int _levels;

	public PosterizeCommand(int levels) {
		_levels = levels;
	}

	protected int runCommand(RasterImage image, long handle, int[] change) {
		try {
			return LtimgColor.PosterizeBitmap(handle, _levels);
		} finally {
			change[0] |= RasterImageChangedFlags.DATA;
		}
	}
}
