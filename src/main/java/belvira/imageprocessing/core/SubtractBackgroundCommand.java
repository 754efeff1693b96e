/*
 * Stores a rolling-ball size, a type, a shrink size and a flags word, then passes them with the
 * image handle to LtimgCore.SubtractBackgroundBitmap and returns its status code. The pixel data
 * is flagged as changed even if the call throws.
 */
package belvira.imageprocessing.core;

import belvira.RasterImage;
import belvira.RasterImageChangedFlags;
import belvira.imageprocessing.RasterCommand;

public class SubtractBackgroundCommand extends RasterCommand {
	private int _rollingBall;
	private SubtractBackgroundCommandType _type;
	private int _shrinkSize;
	private int _flags;

	public SubtractBackgroundCommand(int rollingBall, SubtractBackgroundCommandType type, int shrinkSize, int flags) {
		_rollingBall = rollingBall;
		_type = type;
		_shrinkSize = shrinkSize;
		_flags = flags;
	}

	protected int runCommand(RasterImage image, long handle, int[] change) {
		try {
			// The type travels as its getValue number, its ordinal, while _flags is passed as
			// given: a sum of SubtractBackgroundCommandFlags values such as BACKGROUND_IS_DARKER's
			// 1.
			return LtimgCore.SubtractBackgroundBitmap(handle, _rollingBall, _type.getValue(), _shrinkSize, _flags);
		} finally {
			change[0] |= RasterImageChangedFlags.DATA;
		}
	}
}
