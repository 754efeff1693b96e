/*
 * Stretches each colour channel on its own so its darkest level becomes 0 and its brightest 255; a
 * channel spanning 50..200 maps 125 to 128.
 */
package belvira.imageprocessing.color;

import belvira.RasterImage;
import belvira.RasterImageChangedFlags;
import belvira.imageprocessing.RasterCommand;

public class AutoColorLevelCommand extends RasterCommand {
	private AutoColorLevelCommandType _type;
	private int _flags;

	public AutoColorLevelCommand(AutoColorLevelCommandType type, int flags) {
		_type = type;
		_flags = flags;
	}

	protected int runCommand(RasterImage image, long handle, int[] change) {
		try {
			return LtimgColor.AutoColorLevelBitmap(handle, _type, _flags);
		} finally {
			change[0] |= RasterImageChangedFlags.DATA;
		}
	}
}
