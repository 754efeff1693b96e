/*
 * Removes specks through LtimgCore.DotRemoveBitmap: each 4-connected region under half intensity
 * whose bounding box fits the size limits is painted white.
 */
package belvira.imageprocessing.core;

import belvira.RasterImage;
import belvira.RasterImageChangedFlags;
import belvira.imageprocessing.RasterCommand;

public class DotRemoveCommand extends RasterCommand {
	private int _flags;
	/**
	 * Sizes are inclusive bounds on the bounding box; e.g. a minimum of 1 by 1 and a maximum of 3
	 * by 3 whitens a 2 by 3 speck but keeps a 4 by 1 line.
	 */
	private int _minimumWidth;
	private int _minimumHeight;
	private int _maximumWidth;
	private int _maximumHeight;

	public DotRemoveCommand(int flags, int minimumWidth, int minimumHeight, int maximumWidth, int maximumHeight) {
		_flags = flags;
		_minimumWidth = minimumWidth;
		_minimumHeight = minimumHeight;
		_maximumWidth = maximumWidth;
		_maximumHeight = maximumHeight;
	}

	protected int runCommand(RasterImage image, long handle, int[] change) {
		try {
			return LtimgCore.DotRemoveBitmap(handle, _flags, _minimumWidth, _minimumHeight, _maximumWidth, _maximumHeight);
		} finally {
			change[0] |= RasterImageChangedFlags.DATA;
		}
	}
}
