/*
 * Shuffles the pixels inside the rectangle with swaps drawn from key. With the DECRYPT flag and
 * the same key and rectangle, it undoes that shuffle; a rectangle not wholly inside the bitmap is
 * refused.
 */
package belvira.imageprocessing;

import belvira.LeadRect;
import belvira.RasterImage;
import belvira.RasterImageChangedFlags;

public class ScrambleCommand extends RasterCommand {
	private LeadRect _rectangle;
	private int _key;
	private int _flags;

	public ScrambleCommand(LeadRect rectangle, int key, int flags) {
		_rectangle = rectangle;
		_key = key;
		_flags = flags;
	}

	protected int runCommand(RasterImage image, long handle, int[] change) {
		try {
			return Ltimg.ScrambleBitmap(handle, _rectangle.getX(), _rectangle.getY(), _rectangle.getWidth(), _rectangle.getHeight(), _key, _flags);
		} finally {
			change[0] |= RasterImageChangedFlags.DATA;
		}
	}
}
