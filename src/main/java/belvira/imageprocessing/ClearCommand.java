/*
 * Passes handle and 0 to Ltimg.FillBitmap and returns its result, marking DATA as changed even
 * when that call throws.
 */
package belvira.imageprocessing;

import belvira.RasterImage;
import belvira.RasterImageChangedFlags;

public class ClearCommand extends RasterCommand {
	protected int runCommand(RasterImage image, long handle, int[] change) {
		try {
			return Ltimg.FillBitmap(handle, 0);
		} finally {
			change[0] |= RasterImageChangedFlags.DATA;
		}
	}
}
