/*
 * Raises local contrast per colour plane: each pixel moves away from the mean of its
 * dimension-square window by amount percent. With amount 100, a pixel at 140 over a mean of 120
 * becomes 160. Dimension below 1 is refused.
 */
package belvira.imageprocessing.color;

import belvira.RasterImage;
import belvira.RasterImageChangedFlags;
import belvira.imageprocessing.RasterCommand;

public class AdaptiveContrastCommand extends RasterCommand {
	private int _dimension;
	private int _amount;
	private AdaptiveContrastCommandType _type;

	public AdaptiveContrastCommand(int dimension, int amount, AdaptiveContrastCommandType type) {
		_dimension = dimension;
		_amount = amount;
		_type = type;
	}

	protected int runCommand(RasterImage image, long handle, int[] change) {
		try {
			return LtimgColor.AdaptiveContrastBitmap(handle, _dimension, _amount, _type);
		} finally {
			change[0] |= RasterImageChangedFlags.DATA;
		}
	}
}
