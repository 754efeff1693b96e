/*
 * Calls LtimgEffects.HighPassBitmap, which returns INVALID_PARAMETER for a radius below 1 and
 * otherwise sets each value to p + (128 - blur) * opacity / 100; p 200 with blur 150 at opacity
 * 100 gives 178.
 */
package belvira.imageprocessing.effects;

import belvira.RasterImage;
import belvira.RasterImageChangedFlags;
import belvira.imageprocessing.RasterCommand;

public class HighPassCommand extends RasterCommand {
	private int _radius;
	private int _opacity;

	public HighPassCommand(int radius, int opacity) {
		_radius = radius;
		_opacity = opacity;
	}

	protected int runCommand(RasterImage image, long handle, int[] change) {
		try {
			return LtimgEffects.HighPassBitmap(handle, _radius, _opacity);
		} finally {
			change[0] |= RasterImageChangedFlags.DATA;
		}
	}
}
