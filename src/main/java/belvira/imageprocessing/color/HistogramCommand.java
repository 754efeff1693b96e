package belvira.imageprocessing.color;

import belvira.L_ERROR;
import belvira.RasterImage;
import belvira.RasterImageChangedFlags;
import belvira.imageprocessing.RasterCommand;
import belvira.ltkrn;

public class HistogramCommand extends RasterCommand {

	private long[] _histogram = null;
	private int _channel;

	/**
	 * Creates a new empty instance of the HistogramCommand class.
	 */
	public HistogramCommand() {
		_channel = HistogramCommandFlags.MASTER.getValue();
	}

	/**
	 * Creates a new instance of the HistogramCommand class, with the specified values.
	 * <p>
	 * The run method creates an array of values. Its size depends on the bits per pixel of the bitmap and on the FORCE256 and ALL_BITS flags.
	 * </p>
	 * 
	 * @param channel - A {@link HistogramCommandFlags} value that specifies one or more options for the command. Flags can be used together by ORing them.
	 */
	public HistogramCommand(int channel) {
		_channel = channel;
	}

	/**
	 * Gets a {@link HistogramCommandFlags} value that specifies one or more options for the command. Flags can be used together by ORing them.
	 * 
	 * @return Variable that specifies one or more options for the command.
	 */
	public int getChannel() {
		return _channel;
	}

	/**
	 * Sets a {@link HistogramCommandFlags} value that specifies one or more options for the command. Flags can be used together by ORing them.
	 * 
	 * @param value - Variable that specifies one or more options for the command.
	 */
	public void setChannel(int value) {
		_channel = value;
	}

	public long[] getHistogram() {
		return _histogram;
	}

	protected int runCommand(RasterImage image, long handle, int[] change) {
		int rc = L_ERROR.SUCCESS.getValue();
		try {
			int nSize = 256;
			// FORCE256 keeps the 256-entry size and is removed from the flags before they reach
			// the native call; _channel keeps the caller's flags.
			int channel = _channel;
			if ((channel & HistogramCommandFlags.FORCE256.getValue()) > 0)
				channel = channel ^ HistogramCommandFlags.FORCE256.getValue();
			else {
				// At 48 bits per pixel or more the histogram has 65536 entries. For 12-bit, or
				// 16-bit grayscale, it is sized from the used bit range unless ALL_BITS is set:
				// high bit 11 and low bit 0 give 1 << 12 = 4096. When the high bit does not exceed
				// the low bit, the full depth is used. Any other depth keeps 256.
				if (ltkrn.BITMAPHANDLE_getBitsPerPixel(handle) >= 48) {
					nSize = 65536;
				} else if (ltkrn.BITMAPHANDLE_getBitsPerPixel(handle) == 12 || (ltkrn.BITMAPHANDLE_getBitsPerPixel(handle) == 16 && ltkrn.IsGrayScaleBitmap(handle) != 0)) {

					if (ltkrn.BITMAPHANDLE_getHighBit(handle) - ltkrn.BITMAPHANDLE_getLowBit(handle) > 0 && (_channel & HistogramCommandFlags.ALL_BITS.getValue()) != HistogramCommandFlags.ALL_BITS.getValue())
						nSize = 1 << (ltkrn.BITMAPHANDLE_getHighBit(handle) - ltkrn.BITMAPHANDLE_getLowBit(handle) + 1);
					else
						nSize = 1 << ltkrn.BITMAPHANDLE_getBitsPerPixel(handle);
				}

			}
			// A new array is allocated on each run, so an array returned by an earlier
			// getHistogram call is not overwritten.
			_histogram = new long[nSize];

			rc = LtimgColor.GetBitmapHistogram(handle, _histogram, _histogram.length, channel);
		} finally {
			change[0] |= RasterImageChangedFlags.DATA;
		}
		return rc;
	}

	@Override
	public String toString() {
		return "Histogram";
	}
}
