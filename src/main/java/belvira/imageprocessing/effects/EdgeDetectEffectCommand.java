/*
 * Calls LtimgEffects.EdgeDetectEffectBitmap, which takes Sobel edges of a Gaussian-blurred plane,
 * zeroes those at or below threshold and scales the rest by level / 50, so 50 keeps them and 100
 * doubles them.
 */
package belvira.imageprocessing.effects;

import belvira.RasterImage;
import belvira.RasterImageChangedFlags;
import belvira.imageprocessing.RasterCommand;

public class EdgeDetectEffectCommand extends RasterCommand {
	private int _level;
	private int _threshold;
	private EdgeDetectEffectCommandType _type;

	public EdgeDetectEffectCommand(int level, int threshold, EdgeDetectEffectCommandType type) {
		_level = level;
		_threshold = threshold;
		_type = type;
	}

	protected int runCommand(RasterImage image, long handle, int[] change) {
		try {
			return LtimgEffects.EdgeDetectEffectBitmap(handle, _level, _threshold, _type.getValue());
		} finally {
			change[0] |= RasterImageChangedFlags.DATA;
		}
	}
}
