/*
 * Passes the noise range and the channel's ordinal to LtimgEffects.AddNoiseBitmap, which returns
 * INVALID_PARAMETER for a range outside 0 to 1000 and otherwise shifts each value by a random
 * amount up to range * 0.255, so 1000 gives up to 255.
 */
package belvira.imageprocessing.effects;

import belvira.RasterImage;
import belvira.RasterImageChangedFlags;
import belvira.imageprocessing.RasterColorChannel;
import belvira.imageprocessing.RasterCommand;

public class AddNoiseCommand extends RasterCommand {
	private int _range;
	private RasterColorChannel _channel;

	public AddNoiseCommand(int range, RasterColorChannel channel) {
		_range = range;
		_channel = channel;
	}

	protected int runCommand(RasterImage image, long handle, int[] change) {
		try {
			return LtimgEffects.AddNoiseBitmap(handle, _range, _channel.ordinal());
		} finally {
			change[0] |= RasterImageChangedFlags.DATA;
		}
	}
}
