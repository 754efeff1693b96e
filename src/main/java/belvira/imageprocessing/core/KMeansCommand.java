/*
 * Reduces colours by k-means through LtimgCore.KMeansBitmap, running twenty rounds of assignment
 * and mean updates, then painting each pixel with its centre.
 */
package belvira.imageprocessing.core;

import belvira.RasterImage;
import belvira.RasterImageChangedFlags;
import belvira.imageprocessing.RasterCommand;

public class KMeansCommand extends RasterCommand {
	private int _clusters;
	private KMeansCommandFlags _flags;
	/**
	 * Packed 0xRRGGBB centres, at least one per cluster; null picks distinct random pixel colours.
	 */
	private int[] _centers;

	public KMeansCommand(int clusters, KMeansCommandFlags flags, int[] centers) {
		_clusters = clusters;
		_flags = flags;
		_centers = centers;
	}

	protected int runCommand(RasterImage image, long handle, int[] change) {
		try {
			return LtimgCore.KMeansBitmap(handle, _clusters, _flags, _centers);
		} finally {
			change[0] |= RasterImageChangedFlags.DATA;
		}
	}
}
