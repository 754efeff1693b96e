/*
 * Calls LtimgEffects.SpatialFilterBitmap, which replaces each plane with the absolute response of
 * a 3 x 3 kernel of -1s on the top row and 1s on the bottom, and flags the data as changed even if
 * the call throws.
 */
package belvira.imageprocessing.effects;

import belvira.RasterImage;
import belvira.RasterImageChangedFlags;
import belvira.imageprocessing.RasterCommand;

public class SpatialFilterCommand extends RasterCommand {
	private SpatialFilterCommandPredefined _predefined;

	public SpatialFilterCommand(SpatialFilterCommandPredefined predefined) {
		_predefined = predefined;
	}

	protected int runCommand(RasterImage image, long handle, int[] change) {
		try {
			return LtimgEffects.SpatialFilterBitmap(handle, _predefined);
		} finally {
			change[0] |= RasterImageChangedFlags.DATA;
		}
	}
}
