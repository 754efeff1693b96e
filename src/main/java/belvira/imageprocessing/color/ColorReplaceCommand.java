package belvira.imageprocessing.color;

import belvira.L_ERROR;
import belvira.RasterImage;
import belvira.RasterImageChangedFlags;
import belvira.imageprocessing.RasterCommand;

/**
 * Replaces pixels that match any of the given colors, each with its own fuzziness, by shifting
 * their hue, saturation and brightness.
 */
public class ColorReplaceCommand extends RasterCommand {

	private ColorReplaceCommandColor[] _colors;
	private int _hue;
	private int _saturation;
	private int _brightness;

	/**
	 * Creates a new empty instance of the ColorReplaceCommand class.
	 */
	public ColorReplaceCommand() {
		// One default color entry, with all three shifts left at 0.
		_colors = new ColorReplaceCommandColor[1];
		_colors[0] = new ColorReplaceCommandColor();

		_hue = 0;
		_saturation = 0;
		_brightness = 0;
	}

	/**
	 * Creates a new instance of the ColorReplaceCommand class, with the specified values.
	 * 
	 * @param colors - Array of {@link ColorReplaceCommandColor} values specifying the color replacement information.
	 * @param hue - A value of {@code int} specifying the new hue.
	 * @param saturation - A value of {@code int} specifying the new saturation.
	 * @param brightness - A value of {@code int} specifying the new brightness.
	 */
	public ColorReplaceCommand(ColorReplaceCommandColor[] colors, int hue, int saturation, int brightness) {

		// Stored by reference; the array is not copied.
		_colors = colors;
		_hue = hue;
		_saturation = saturation;
		_brightness = brightness;
	}

	/**
	 * Gets an array of {@link ColorReplaceCommandColor} objects specifying the color replacement information. Each object in the array specifies an input color and a fuzziness value.
	 * 
	 * @return An array of {@link ColorReplaceCommandColor} objects specifying the color replacement information.
	 */
	public ColorReplaceCommandColor[] getColors() {
		return _colors;
	}

	/**
	 * Sets an array of {@link ColorReplaceCommandColor} objects specifying the color replacement information. Each object in the array specifies an input color and a fuzziness value.
	 * 
	 * @param value An array of {@link ColorReplaceCommandColor} objects specifying the color replacement information.
	 */
	public void setColors(ColorReplaceCommandColor[] value) {
		_colors = value;
	}

	/**
	 * Gets the new hue.
	 * 
	 * @return The new hue.
	 */
	public int getHue() {
		return _hue;
	}

	/**
	 * Sets the new hue.
	 * 
	 * @param value The new hue.
	 */
	public void setHue(int value) {
		_hue = value;
	}

	/**
	 * Gets the new saturation.
	 * 
	 * @return The new saturation.
	 */
	public int getSaturation() {
		return _saturation;
	}

	/**
	 * Sets the new saturation.
	 * 
	 * @param value The new saturation.
	 */
	public void setSaturation(int value) {
		_saturation = value;
	}

	/**
	 * Gets the new brightness.
	 * 
	 * @return The new brightness.
	 */
	public int getBrightness() {
		return _brightness;
	}

	/**
	 * Sets the new brightness.
	 * 
	 * @param value The new brightness.
	 */
	public void setBrightness(int value) {
		_brightness = value;
	}

	protected int runCommand(RasterImage image, long handle, int[] change) {
		int rc = L_ERROR.SUCCESS.getValue();
		COLORREPLACE[] pColors = null;
		try {

			// Null or empty colors send a null array and a count of 0. Each entry and its
			// getColor() must be non-null, since toRgb is called on it.
			int nColors = _colors != null ? _colors.length : 0;
			if (nColors > 0) {
				pColors = new COLORREPLACE[nColors];
				for (int i = 0; i < nColors; i++) {
					pColors[i] = new COLORREPLACE();
					pColors[i]._uFuzziness = _colors[i].getFuzziness();
					pColors[i]._crColor = _colors[i].getColor().toRgb();
				}
			}

			rc = LtimgColor.ColorReplaceBitmap(handle, pColors, nColors, _hue, _saturation, _brightness, 0);
		} finally {
			// Set in finally, so the DATA flag is raised even when the conversion throws or the
			// native call fails.
			change[0] |= RasterImageChangedFlags.DATA;
		}
		return rc;
	}

	@Override
	public String toString() {
		return "Color Replace";
	}
}
