/*
 * Runs Ltimg.rankBitmap on the image handle with a square window _dimension pixels on each side
 * and a rank of 0, returning its status code and flagging the pixel data as changed.
 */
package belvira.imageprocessing.core;

import belvira.RasterImage;
import belvira.RasterImageChangedFlags;
import belvira.imageprocessing.Ltimg;
import belvira.imageprocessing.RasterCommand;

public class MinimumCommand extends RasterCommand {
	private int _dimension;

	public MinimumCommand(int dimension) {
		_dimension = dimension;
	}

	protected int runCommand(RasterImage image, long handle, int[] change) {
		try {
			return Ltimg.rankBitmap(handle, _dimension, _dimension, 0);
		} finally {
			// The finally block sets the DATA flag even when rankBitmap throws.
			change[0] |= RasterImageChangedFlags.DATA;
		}
	}
}
