/*
 * Stores an iteration count, kappa, lambda and a flags value, then passes them with the image
 * handle to LtimgCore.TADAnisotropicDiffusionBitmap and returns its status code. The pixel data is
 * flagged as changed even if the call throws.
 */
package belvira.imageprocessing.core;

import belvira.RasterImage;
import belvira.RasterImageChangedFlags;
import belvira.imageprocessing.RasterCommand;

public class TADAnisotropicDiffusionCommand extends RasterCommand {
	private int _iterations;
	private int _kappa;
	private int _lambda;
	private TADAnisotropicDiffusionFlags _flags;

	public TADAnisotropicDiffusionCommand(int iterations, int kappa, int lambda, TADAnisotropicDiffusionFlags flags) {
		_iterations = iterations;
		_kappa = kappa;
		_lambda = lambda;
		_flags = flags;
	}

	protected int runCommand(RasterImage image, long handle, int[] change) {
		try {
			// Unlike the other commands here, _flags goes to the native call as the enum constant
			// itself rather than as a number.
			return LtimgCore.TADAnisotropicDiffusionBitmap(handle, _iterations, _kappa, _lambda, _flags);
		} finally {
			change[0] |= RasterImageChangedFlags.DATA;
		}
	}
}
