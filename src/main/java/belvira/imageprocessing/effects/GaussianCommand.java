/*
 * Calls LtimgEffects.GaussianBitmap, which returns INVALID_PARAMETER for a radius below 1 and
 * otherwise blurs each plane with a Gaussian of radius / 2.0, so 6 gives 3.
 */
package belvira.imageprocessing.effects;

import belvira.RasterImage;
import belvira.RasterImageChangedFlags;
import belvira.imageprocessing.RasterCommand;

public class GaussianCommand extends RasterCommand {
	private int _radius;

	public GaussianCommand(int radius) {
		_radius = radius;
	}

	protected int runCommand(RasterImage image, long handle, int[] change) {
		try {
			return LtimgEffects.GaussianBitmap(handle, _radius);
		} finally {
			change[0] |= RasterImageChangedFlags.DATA;
		}
	}
}
