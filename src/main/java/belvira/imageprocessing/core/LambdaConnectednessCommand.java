/*
 * Merges similar neighbours into regions painted with their mean colour; lambda runs from 0 to
 * 1000, and e.g. 900 allows a colour distance of 25.
 */
package belvira.imageprocessing.core;

import belvira.RasterImage;
import belvira.RasterImageChangedFlags;
import belvira.imageprocessing.RasterCommand;

public class LambdaConnectednessCommand extends RasterCommand {
	private int _lambda;

	public LambdaConnectednessCommand(int lambda) {
		_lambda = lambda;
	}

	protected int runCommand(RasterImage image, long handle, int[] change) {
		try {
			return LtimgCore.LambdaConnectednessBitmap(handle, _lambda);
		} finally {
			change[0] |= RasterImageChangedFlags.DATA;
		}
	}
}
