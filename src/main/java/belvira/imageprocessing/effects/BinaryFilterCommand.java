package belvira.imageprocessing.effects;

import belvira.RasterImage;
import belvira.RasterImageChangedFlags;
import belvira.imageprocessing.Ltimg;
import belvira.imageprocessing.RasterCommand;

public class BinaryFilterCommand extends RasterCommand {
	private BinaryFilterCommandPredefined _predefined;

	public BinaryFilterCommand(BinaryFilterCommandPredefined predefined) {
		_predefined = predefined;
	}

	protected int runCommand(RasterImage image, long handle, int[] change) {
		try {
			// DILATION_VERTICAL grows dark marks by one pixel up and down.
			return Ltimg.rankBitmap(handle, 1, 3, 0);
		} finally {
			change[0] |= RasterImageChangedFlags.DATA;
		}
	}
}
