/*
 * Runs an operation on an image's current bitmap handle: subclasses implement runCommand and
 * return an L_ERROR value, and run turns any result other than SUCCESS into a RasterException.
 */
package belvira.imageprocessing;

import belvira.L_ERROR;
import belvira.RasterException;
import belvira.RasterImage;

public abstract class RasterCommand {
	public void run(RasterImage image) {
		// One-slot array that subclasses OR RasterImageChangedFlags bits into.
		int[] change = new int[1];
		int rc = runCommand(image, image.getCurrentHandle(), change);
		if (rc != L_ERROR.SUCCESS.getValue())
			throw new RasterException(L_ERROR.toCode(rc));
	}

	protected abstract int runCommand(RasterImage image, long handle, int[] change);
}
