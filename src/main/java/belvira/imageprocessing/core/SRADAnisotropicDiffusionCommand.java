/*
 * Holds an iteration count, a lambda and a rectangle, then hands them to
 * LtimgCore.SRADAnisotropicDiffusionBitmap with the image handle and returns that call's status
 * code. The pixel data is flagged as changed whether the call returns or throws.
 */
package belvira.imageprocessing.core;

import belvira.LeadRect;
import belvira.RasterImage;
import belvira.RasterImageChangedFlags;
import belvira.imageprocessing.RasterCommand;

public class SRADAnisotropicDiffusionCommand extends RasterCommand {
	private int _iterations;
	private int _lambda;
	private LeadRect _rectangle;

	public SRADAnisotropicDiffusionCommand(int iterations, int lambda, LeadRect rectangle) {
		_iterations = iterations;
		_lambda = lambda;
		_rectangle = rectangle;
	}

	protected int runCommand(RasterImage image, long handle, int[] change) {
		try {
			// The rectangle goes to the native call as separate x, y, width and height values, so
			// _rectangle must be non-null here, or getX throws before the call and only the DATA
			// flag is set.
			return LtimgCore.SRADAnisotropicDiffusionBitmap(handle, _iterations, _lambda, _rectangle.getX(), _rectangle.getY(), _rectangle.getWidth(), _rectangle.getHeight());
		} finally {
			change[0] |= RasterImageChangedFlags.DATA;
		}
	}
}
