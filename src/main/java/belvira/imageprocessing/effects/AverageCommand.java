/*
 * Calls LtimgEffects.AverageBitmap, which returns INVALID_PARAMETER for a dimension below 1 and
 * otherwise replaces every plane with its box mean over a dimension-sized window.
 */
package belvira.imageprocessing.effects;

import belvira.RasterImage;
import belvira.RasterImageChangedFlags;
import belvira.imageprocessing.RasterCommand;

public class AverageCommand extends RasterCommand {
	private int _dimension;

	public AverageCommand(int dimension) {
		_dimension = dimension;
	}

	protected int runCommand(RasterImage image, long handle, int[] change) {
		try {
			return LtimgEffects.AverageBitmap(handle, _dimension);
		} finally {
			change[0] |= RasterImageChangedFlags.DATA;
		}
	}
}
