package belvira.imageprocessing;

import belvira.RasterImage;
import belvira.RasterImageChangedFlags;

public class ClearCommand extends RasterCommand {
	protected int runCommand(RasterImage image, long handle, int[] change) {
		try {
			return Ltimg.ClearBitmap(handle);
		} finally {
			change[0] |= RasterImageChangedFlags.DATA;
		}
	}
}
