package belvira.imageprocessing.color;

import belvira.L_ERROR;
import belvira.RasterColor;
import belvira.RasterImage;
import belvira.RasterImageChangedFlags;
import belvira.imageprocessing.RasterCommand;

/**
 * Tints a grayscale image using the color array and the target color. The mixing type decides how
 * the result combines with the old pixel values.
 */
public class GrayScaleToDuotoneCommand extends RasterCommand {

	private RasterColor[] _newColor;
	private RasterColor _color;
	private GrayScaleToDuotoneCommandMixingType _type;

	/**
	 * Creates a new empty instance of the GrayScaleToDuotoneCommand class.
	 */
	public GrayScaleToDuotoneCommand() {
		// Default is no color array, a pure red target color (255, 0, 0), and mixing with the old
		// value.
		_newColor = null;
		_color = new RasterColor();
		_color.r((short) 255);
		_color.g((short) 0);
		_color.b((short) 0);
		_type = GrayScaleToDuotoneCommandMixingType.MIX_WITH_OLD_VALUE;
	}

	/**
	 * Creates a new instance of the GrayScaleToDuotoneCommand class with the specified values.
	 * 
	 * @param newColor - An array of {@link RasterColor} objects that specifies the color values to paint the image.
	 * @param color - A {@link RasterColor} object specifying the color of the desaturated area in the image.
	 * @param type - A value of {@link GrayScaleToDuotoneCommandMixingType} that specifies the mixing type for the image's  destination.
	 */
	public GrayScaleToDuotoneCommand(RasterColor[] newColor, RasterColor color, GrayScaleToDuotoneCommandMixingType type) {

		// The array itself is copied, but its RasterColor elements are shared with the caller. A
		// null or empty argument leaves _newColor null.
		if (newColor != null && newColor.length > 0) {
			_newColor = new RasterColor[newColor.length];
			for (int i = 0; i < newColor.length; i++)
				_newColor[i] = newColor[i];
		}

		_color = color;
		_type = type;

	}

	/**
	 * Gets an array of {@link RasterColor} objects that specifies the color values to paint the image.
	 * 
	 * @return An array of {@link RasterColor} objects that specifies the color values to paint the image. 
	 */
	public RasterColor[] getNewColor() {
		return _newColor;
	}

	/**
	 * Sets an array of {@link RasterColor} objects that specifies the color values to paint the image.
	 * 
	 * @param value - An array of {@link RasterColor} objects that specifies the color values to paint the image. 
	 */
	public void setNewColor(RasterColor[] value) {
		// Unlike the constructor, the setter keeps the caller's array.
		_newColor = value;
	}

	/**
	 * Gets the range of colors to tint. Use this parameter to specify a {@link RasterColor} value that sets the top end of a range of colors that you are targeting.
	 * 
	 * @return The range of colors to tint.
	 */
	public RasterColor getColor() {
		return _color;
	}

	/**
	 * Sets the range of colors to tint. Use this parameter to specify a {@link RasterColor} value that sets the top end of a range of colors that you are targeting.
	 * 
	 * @param value The range of colors to tint.
	 */
	public void setColor(RasterColor value) {
		_color = value;
	}

	/**
	 * Gets the color values to paint color mixing type flags.
	 * 
	 * @return The color values to paint color mixing type flags.
	 */
	public GrayScaleToDuotoneCommandMixingType getType() {
		return _type;
	}

	/**
	 * Sets the color values to paint color mixing type flags.
	 * 
	 * @param value The color values to paint color mixing type flags.
	 */
	public void setType(GrayScaleToDuotoneCommandMixingType value) {
		_type = value;
	}

	protected int runCommand(RasterImage image, long handle, int[] change) {
		int rc = L_ERROR.SUCCESS.getValue();
		try {
			// A null array is passed to the native call as null. _color and _type must be
			// non-null, since toRgb and getValue are called on them.
			rc = LtimgColor.GrayScaleToDuotone(handle, _newColor, _color.toRgb(), _type.getValue());
		} finally {
			change[0] |= RasterImageChangedFlags.DATA;
		}
		return rc;
	}

	@Override
	public String toString() {
		return "Grayscale To Duotone";
	}
}
