/*
 * Decides whether a page is blank with LtimgCore.BlankPageDetectorBitmap, which compares each
 * pixel inside the margins with their mean intensity; read the verdict through isBlank after
 * running.
 */
package belvira.imageprocessing.core;

import belvira.RasterImage;
import belvira.RasterImageChangedFlags;
import belvira.imageprocessing.RasterCommand;

public class BlankPageDetectorCommand extends RasterCommand {
	private int _flags;
	/**
	 * Margins are pixel counts trimmed inward from each edge; e.g. 10 on every side of a 100 by
	 * 100 page examines the 80 by 80 centre.
	 */
	private int _leftMargin;
	private int _topMargin;
	private int _rightMargin;
	private int _bottomMargin;

	public BlankPageDetectorCommand(int flags, int leftMargin, int topMargin, int rightMargin, int bottomMargin) {
		_flags = flags;
		_leftMargin = leftMargin;
		_topMargin = topMargin;
		_rightMargin = rightMargin;
		_bottomMargin = bottomMargin;
	}

	/**
	 * A one-element slot that the detector writes into; it stays false until a run succeeds, and
	 * margins leaving no pixels give INVALID_PARAMETER without touching it.
	 */
	private final boolean[] _blank = new boolean[1];

	public boolean isBlank() {
		return _blank[0];
	}

	protected int runCommand(RasterImage image, long handle, int[] change) {
		try {
			return LtimgCore.BlankPageDetectorBitmap(handle, _blank, _flags, _leftMargin, _topMargin, _rightMargin, _bottomMargin);
		} finally {
			change[0] |= RasterImageChangedFlags.DATA;
		}
	}
}
