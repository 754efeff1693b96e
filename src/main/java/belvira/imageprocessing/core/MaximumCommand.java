/*
 * Runs Ltimg.rankBitmap on the image handle with a square window _dimension pixels on each side
 * and a rank of 1, returning its status code and flagging the pixel data as changed.
 */
package belvira.imageprocessing.core;

import belvira.RasterImage;
import belvira.RasterImageChangedFlags;
import belvira.imageprocessing.Ltimg;
import belvira.imageprocessing.RasterCommand;

public class MaximumCommand extends RasterCommand {
	private int _dimension;

	public MaximumCommand(int dimension) {
		_dimension = dimension;
	}

	protected int runCommand(RasterImage image, long handle, int[] change) {
		try {
			return Ltimg.rankBitmap(handle, _dimension, _dimension, 1);
		} finally {
			// The finally block sets the DATA flag whether rankBitmap returns or throws, so the
			// caller always treats the pixels as changed.
			change[0] |= RasterImageChangedFlags.DATA;
		}
	}
}
