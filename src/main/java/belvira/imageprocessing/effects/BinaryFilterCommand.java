package belvira.imageprocessing.effects;

import belvira.RasterImage;
import belvira.RasterImageChangedFlags;
import belvira.imageprocessing.RasterCommand;

public class BinaryFilterCommand extends RasterCommand {
	private BinaryFilterCommandPredefined _predefined;

	public BinaryFilterCommand(BinaryFilterCommandPredefined predefined) {
		_predefined = predefined;
	}

	protected int runCommand(RasterImage image, long handle, int[] change) {
		try {
			return LtimgEffects.BinaryFilterBitmap(handle, _predefined);
		} finally {
			change[0] |= RasterImageChangedFlags.DATA;
		}
	}
}
