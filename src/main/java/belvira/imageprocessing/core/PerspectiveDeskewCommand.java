/*
 * Hands the image handle alone to LtimgCore.PerspectiveDeskewBitmap and returns its status code,
 * flagging the pixel data as changed whether the call returns or throws.
 */
package belvira.imageprocessing.core;

import belvira.RasterImage;
import belvira.RasterImageChangedFlags;
import belvira.imageprocessing.RasterCommand;

public class PerspectiveDeskewCommand extends RasterCommand {
	protected int runCommand(RasterImage image, long handle, int[] change) {
		try {
			return LtimgCore.PerspectiveDeskewBitmap(handle);
		} finally {
			change[0] |= RasterImageChangedFlags.DATA;
		}
	}
}
