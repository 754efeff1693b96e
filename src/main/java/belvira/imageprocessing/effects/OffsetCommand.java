/*
 * Moves the image by a horizontal and a vertical distance through LtimgEffects.OffsetBitmap, which
 * works from a copy of the pixels so sources are read before being overwritten. With WRAP_AROUND,
 * pixels leaving one edge re-enter at the other through floorMod, so in a 4-pixel-wide image a
 * shift of 1 puts old x 3 at x 0; otherwise vacated pixels take the background color.
 */
package belvira.imageprocessing.effects;

import belvira.RasterColor;
import belvira.RasterImage;
import belvira.RasterImageChangedFlags;
import belvira.imageprocessing.RasterCommand;

public class OffsetCommand extends RasterCommand {
	private int _horizontalShiftDistance;
	private int _verticalShiftDistance;
	private RasterColor _backColor;
	private OffsetCommandType _type;

	public OffsetCommand(int horizontalShiftDistance, int verticalShiftDistance, RasterColor backColor, OffsetCommandType type) {
		_horizontalShiftDistance = horizontalShiftDistance;
		_verticalShiftDistance = verticalShiftDistance;
		_backColor = backColor;
		_type = type;
	}

	protected int runCommand(RasterImage image, long handle, int[] change) {
		try {
			// The background color is converted to a packed RGB value here, so _backColor must be
			// non-null.
			return LtimgEffects.OffsetBitmap(handle, _horizontalShiftDistance, _verticalShiftDistance, _backColor.toRgb(), _type);
		} finally {
			change[0] |= RasterImageChangedFlags.DATA;
		}
	}
}
