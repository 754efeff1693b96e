/*
 * Calls LtimgEffects.SmoothEdgesBitmap, which moves only values whose Sobel edge exceeds threshold
 * toward their 3 x 3 box mean by amount percent, so 100 replaces them with the mean and 0 leaves
 * them.
 */
package belvira.imageprocessing.effects;

import belvira.RasterImage;
import belvira.RasterImageChangedFlags;
import belvira.imageprocessing.RasterCommand;

public class SmoothEdgesCommand extends RasterCommand {
	private int _amount;
	private int _threshold;

	public SmoothEdgesCommand(int amount, int threshold) {
		_amount = amount;
		_threshold = threshold;
	}

	protected int runCommand(RasterImage image, long handle, int[] change) {
		try {
			return LtimgEffects.SmoothEdgesBitmap(handle, _amount, _threshold);
		} finally {
			change[0] |= RasterImageChangedFlags.DATA;
		}
	}
}
