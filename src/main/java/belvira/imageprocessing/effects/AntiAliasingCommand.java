/*
 * Passes threshold, window size and type number to LtimgEffects.AntiAliasBitmap, which returns
 * INVALID_PARAMETER for a dimension below 1 and otherwise swaps each value that differs from its
 * window mean by more than threshold for that mean, e.g. 200 against a mean of 150 with threshold
 * 30 becomes 150.
 */
package belvira.imageprocessing.effects;

import belvira.RasterImage;
import belvira.RasterImageChangedFlags;
import belvira.imageprocessing.RasterCommand;

public class AntiAliasingCommand extends RasterCommand {
	private int _threshold;
	private int _dimension;
	private AntiAliasingCommandType _type;

	public AntiAliasingCommand(int threshold, int dimension, AntiAliasingCommandType type) {
		_threshold = threshold;
		_dimension = dimension;
		_type = type;
	}

	protected int runCommand(RasterImage image, long handle, int[] change) {
		try {
			return LtimgEffects.AntiAliasBitmap(handle, _threshold, _dimension, _type.getValue());
		} finally {
			change[0] |= RasterImageChangedFlags.DATA;
		}
	}
}
