/*
 * Replaces each pixel with the grey whose three channels all equal its BITMAPHANDLE.luminance.
 */
package belvira.imageprocessing.color;

import belvira.RasterImage;
import belvira.RasterImageChangedFlags;
import belvira.imageprocessing.RasterCommand;

public class DesaturateCommand extends RasterCommand {
	protected int runCommand(RasterImage image, long handle, int[] change) {
		try {
			return LtimgColor.DesaturateBitmap(handle);
		} finally {
			change[0] |= RasterImageChangedFlags.DATA;
		}
	}
}
