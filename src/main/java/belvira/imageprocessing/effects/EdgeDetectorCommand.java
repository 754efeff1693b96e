/*
 * Calls LtimgEffects.EdgeDetectorBitmap, which computes |gx| + |gy| Sobel edges on each plane and
 * keeps those at or above threshold, setting the rest to 0; an edge equal to threshold survives
 * here, unlike in EdgeDetectEffectBitmap.
 */
package belvira.imageprocessing.effects;

import belvira.RasterImage;
import belvira.RasterImageChangedFlags;
import belvira.imageprocessing.RasterCommand;

public class EdgeDetectorCommand extends RasterCommand {
	private int _threshold;
	private EdgeDetectorCommandType _type;

	public EdgeDetectorCommand(int threshold, EdgeDetectorCommandType type) {
		_threshold = threshold;
		_type = type;
	}

	protected int runCommand(RasterImage image, long handle, int[] change) {
		try {
			return LtimgEffects.EdgeDetectorBitmap(handle, _threshold, _type.getValue());
		} finally {
			change[0] |= RasterImageChangedFlags.DATA;
		}
	}
}
