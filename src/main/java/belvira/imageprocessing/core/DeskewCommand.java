/*
 * Measures skew with LtimgCore.DeskewBitmap and also rotates the image when the flags include
 * DESKEW_IMAGE; getAngle returns the correcting rotation in hundredths of a degree.
 */
package belvira.imageprocessing.core;

import belvira.RasterImage;
import belvira.RasterImageChangedFlags;
import belvira.imageprocessing.RasterCommand;

public class DeskewCommand extends RasterCommand {
	private int _flags;
	private final int[] _angle = new int[1];

	public void setFlags(int value) {
		_flags = value;
	}

	public int getAngle() {
		return _angle[0];
	}

	protected int runCommand(RasterImage image, long handle, int[] change) {
		try {
			return LtimgCore.DeskewBitmap(handle, _angle, _flags);
		} finally {
			change[0] |= RasterImageChangedFlags.DATA;
		}
	}
}
