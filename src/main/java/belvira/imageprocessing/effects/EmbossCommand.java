/*
 * Calls LtimgEffects.EmbossBitmap, which takes a vertical 3 x 3 difference on each plane, scales
 * it by depth / 100 and adds it to 128; a difference of 40 at depth 50 gives 148.
 */
package belvira.imageprocessing.effects;

import belvira.RasterImage;
import belvira.RasterImageChangedFlags;
import belvira.imageprocessing.RasterCommand;

public class EmbossCommand extends RasterCommand {
	private EmbossCommandDirection _direction;
	private int _depth;

	public EmbossCommand(EmbossCommandDirection direction, int depth) {
		_direction = direction;
		_depth = depth;
	}

	protected int runCommand(RasterImage image, long handle, int[] change) {
		try {
			return LtimgEffects.EmbossBitmap(handle, _direction, _depth);
		} finally {
			change[0] |= RasterImageChangedFlags.DATA;
		}
	}
}
