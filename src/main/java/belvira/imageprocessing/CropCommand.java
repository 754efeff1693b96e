/*
 * Crops the current bitmap to the rectangle through Ltimg.CropBitmap, which refuses a rectangle
 * that is not wholly inside the bitmap. setRectangle swaps in the rectangle for the next run, and
 * the data is marked changed even when the call fails.
 */
package belvira.imageprocessing;

import belvira.LeadRect;
import belvira.RasterImage;
import belvira.RasterImageChangedFlags;

public class CropCommand extends RasterCommand {
	private LeadRect _rectangle;

	public CropCommand(LeadRect rectangle) {
		_rectangle = rectangle;
	}

	public void setRectangle(LeadRect value) {
		_rectangle = value;
	}

	protected int runCommand(RasterImage image, long handle, int[] change) {
		try {
			return Ltimg.CropBitmap(handle, _rectangle.getX(), _rectangle.getY(), _rectangle.getWidth(), _rectangle.getHeight());
		} finally {
			change[0] |= RasterImageChangedFlags.DATA;
		}
	}
}
