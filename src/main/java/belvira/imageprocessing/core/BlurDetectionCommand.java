/*
 * Judges blur with LtimgCore.BlurDetectionBitmap, which tests how much the Laplacian of the
 * intensity varies, and exposes the verdict through getBlurred afterwards.
 */
package belvira.imageprocessing.core;

import belvira.RasterImage;
import belvira.RasterImageChangedFlags;
import belvira.imageprocessing.RasterCommand;

public class BlurDetectionCommand extends RasterCommand {
	/**
	 * A result slot that the detector fills; it reads false before the first run.
	 */
	private final boolean[] _blurred = new boolean[1];

	public boolean getBlurred() {
		return _blurred[0];
	}

	protected int runCommand(RasterImage image, long handle, int[] change) {
		try {
			return LtimgCore.BlurDetectionBitmap(handle, _blurred);
		} finally {
			change[0] |= RasterImageChangedFlags.DATA;
		}
	}
}
