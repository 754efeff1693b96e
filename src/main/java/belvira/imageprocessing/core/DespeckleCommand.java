/*
 * Runs a fixed 3 by 3 rank filter at rank 0.5 through Ltimg.rankBitmap, flagging image data
 * changed even if the call throws.
 */
package belvira.imageprocessing.core;

import belvira.RasterImage;
import belvira.RasterImageChangedFlags;
import belvira.imageprocessing.Ltimg;
import belvira.imageprocessing.RasterCommand;

public class DespeckleCommand extends RasterCommand {
	protected int runCommand(RasterImage image, long handle, int[] change) {
		try {
			return Ltimg.rankBitmap(handle, 3, 3, 0.5);
		} finally {
			change[0] |= RasterImageChangedFlags.DATA;
		}
	}
}
