package belvira.imageprocessing.color;

import belvira.L_ERROR;
import belvira.RasterColor;
import belvira.RasterImage;
import belvira.RasterImageChangedFlags;
import belvira.imageprocessing.RasterCommand;

/**
 * Paints pixels whose intensity falls between the low and high bounds with one color and all other
 * pixels with another, on the channels chosen by the flags.
 */
public class IntensityDetectCommand extends RasterCommand {
	private int _low;
	private int _high;
	private RasterColor _inColor;
	private RasterColor _outColor;
	private int _channel;

	/**
	 * Creates a new empty instance of the IntensityDetectCommand class.
	 */
	public IntensityDetectCommand() {
		// Default band is 0 to 0, the detected area mid gray (128, 128, 128), the rest white, and
		// all channels via MASTER.
		_low = 0;
		_high = 0;
		_inColor = new RasterColor();
		_inColor.r((short) 128);
		_inColor.g((short) 128);
		_inColor.b((short) 128);
		_outColor = new RasterColor();
		_outColor.r((short) 255);
		_outColor.g((short) 255);
		_outColor.b((short) 255);
		_channel = IntensityDetectCommandFlags.MASTER.getValue();
	}

	/**
	 * Creates a new instance of the IntensityDetectCommand class, with the specified values.
	 * 
	 * @param low - A number representing the lower bound of the intensity band used to select an area within the image.
	 * @param high - A number representing the upper bound of the intensity band used to select the area within the image.
	 * @param inColor - A {@link RasterColor} representing the color used to paint the detected intensity area of the input image.
	 * @param outColor - A {@link RasterColor} representing the color used to paint the non-detected intensity area of the output image.
	 * @param channel - A {@link IntensityDetectCommandFlags} value that specifies the RGB channel where the command takes effect. Default is Master.
	 */
	public IntensityDetectCommand(int low, int high, RasterColor inColor, RasterColor outColor, int channel) {
		_low = low;
		_high = high;
		// Colors are stored by reference, so later changes to the caller's RasterColor objects
		// take effect on the next run.
		_inColor = inColor;
		_outColor = outColor;
		_channel = channel;
	}

	/**
	 * Gets the {@link IntensityDetectCommandFlags} value identifying the RGB channel where the command takes effect. Default is Master.
	 * 
	 * @return Flag value to identify the RGB channel where the command takes effect. Default is Master.
	 */
	public int getChannel() {
		return _channel;
	}

	/**
	 * Sets {@link IntensityDetectCommandFlags} value identifying the RGB channel where the command takes effect. Default is Master.
	 * 
	 * @param value - Flag value to identify the RGB channel where the command takes effect. Default is Master.
	 */
	public void setChannel(int value) {
		_channel = value;
	}

	/**
	 * Gets the number representing the lower bound of the intensity band.
	 * <p>
	 * Default is 0.
	 * </p>
	 * 
	 * @return The number representing the lower bound of the intensity band.
	 */
	public int getLowThreshold() {
		return _low;
	}

	/**
	 * Sets the number representing the lower bound of the intensity band.
	 * <p>
	 * Default is 0.
	 * </p>
	 * 
	 * @param value The number representing the lower bound of the intensity band.
	 */
	public void setLowThreshold(int value) {
		_low = value;
	}

	/**
	 * Gets a number representing the upper bound of the intensity band.
	 * 
	 * @return A number representing the upper bound of the intensity band.
	 */
	public int getHighThreshold() {
		return _high;
	}

	/**
	 * Sets a number representing the upper bound of the intensity band.
	 * 
	 * @param value - A number representing the upper bound of the intensity band.
	 */
	public void setHighThreshold(int value) {
		_high = value;
	}

	/**
	 * Gets the {@link RasterColor} representing the color used to paint the detected intensity area of the input image.
	 * 
	 * @return The {@link RasterColor} representing the color used to paint the detected intensity area of the input image.
	 */
	public RasterColor getInColor() {
		return _inColor;
	}

	/**
	 * Sets the {@link RasterColor} representing the color used to paint the detected intensity area of the input image.
	 * 
	 * @param value - The {@link RasterColor} representing the color used to paint the detected intensity area of the input image.
	 */
	public void setInColor(RasterColor value) {
		_inColor = value;
	}

	/**
	 * Gets the {@link RasterColor} representing the color used to paint the non-detected intensity area of the output image.
	 * 
	 * @return The {@link RasterColor} representing the color used to paint the non-detected intensity area of the output image.
	 */
	public RasterColor getOutColor() {
		return _outColor;
	}

	/**
	 * Sets the {@link RasterColor} representing the color used to paint the non-detected intensity area of the output image.
	 * 
	 * @param value - The {@link RasterColor} representing the color used to paint the non-detected intensity area of the output image.
	 */
	public void setOutColor(RasterColor value) {
		_outColor = value;
	}

	protected int runCommand(RasterImage image, long handle, int[] change) {
		int rc = L_ERROR.SUCCESS.getValue();
		try {
			// Both colors must be non-null, since getColorRef is called on each before the native
			// call. The bounds are passed as given, with no ordering check here.
			rc = LtimgColor.IntensityDetectBitmap(handle, _low, _high, _inColor.getColorRef(), _outColor.getColorRef(), _channel, 0);
		} finally {
			// Set even when the call throws or returns an error code.
			change[0] |= RasterImageChangedFlags.DATA;
		}
		return rc;
	}

	@Override
	public String toString() {
		return "Intensity Detect";
	}
}
