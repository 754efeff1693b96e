/*
 * Passes the image handle and the cluster count to LtimgCore.OtsuThresholdBitmap and returns its
 * status code. The finally block flags the pixel data as changed even if that call throws.
 */
package belvira.imageprocessing.core;

import belvira.RasterImage;
import belvira.RasterImageChangedFlags;
import belvira.imageprocessing.RasterCommand;

public class OtsuThresholdCommand extends RasterCommand {
	private int _clusters;

	public OtsuThresholdCommand(int clusters) {
		_clusters = clusters;
	}

	protected int runCommand(RasterImage image, long handle, int[] change) {
		try {
			return LtimgCore.OtsuThresholdBitmap(handle, _clusters);
		} finally {
			change[0] |= RasterImageChangedFlags.DATA;
		}
	}
}
