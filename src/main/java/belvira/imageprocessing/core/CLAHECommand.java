/*
 * Equalises contrast per tile through LtimgCore.CLAHEBitmap, which takes only grey images and
 * rejects tiles under 1 or bins under 2.
 */
package belvira.imageprocessing.core;

import belvira.RasterImage;
import belvira.RasterImageChangedFlags;
import belvira.imageprocessing.RasterCommand;

public class CLAHECommand extends RasterCommand {
	/**
	 * Blends the two images: 1 gives the equalised value and 0 leaves pixels unchanged.
	 */
	private float _alpha;
	private int _tilesNumber;
	/**
	 * A fraction of a tile's pixels; e.g. 0.01 on a 10,000-pixel tile caps each bin at 100 and
	 * spreads the excess evenly.
	 */
	private float _clipLimit;
	private int _binsNumber;
	private int _flags;

	public CLAHECommand(float alpha, int tilesNumber, float clipLimit, int binsNumber, int flags) {
		_alpha = alpha;
		_tilesNumber = tilesNumber;
		_clipLimit = clipLimit;
		_binsNumber = binsNumber;
		_flags = flags;
	}

	protected int runCommand(RasterImage image, long handle, int[] change) {
		try {
			return LtimgCore.CLAHEBitmap(handle, _alpha, _tilesNumber, _clipLimit, _binsNumber, _flags);
		} finally {
			change[0] |= RasterImageChangedFlags.DATA;
		}
	}
}
