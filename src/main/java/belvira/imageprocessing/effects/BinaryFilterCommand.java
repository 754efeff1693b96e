package belvira.imageprocessing.effects;

import belvira.RasterImage;
import belvira.RasterImageChangedFlags;
import belvira.imageprocessing.Ltimg;
import belvira.imageprocessing.RasterCommand;

public class BinaryFilterCommand extends RasterCommand {
	// DILATION_VERTICAL, the one predefined filter, grows dark marks by one pixel up and down.
	public BinaryFilterCommand(BinaryFilterCommandPredefined predefined) {
	}

	protected int runCommand(RasterImage image, long handle, int[] change) {
		try {
			return Ltimg.rankBitmap(handle, 1, 3, 0);
		} finally {
			change[0] |= RasterImageChangedFlags.DATA;
		}
	}
}
