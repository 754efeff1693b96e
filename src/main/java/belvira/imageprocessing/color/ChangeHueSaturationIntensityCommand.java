package belvira.imageprocessing.color;

import belvira.L_ERROR;
import belvira.RasterImage;
import belvira.RasterImageChangedFlags;
import belvira.imageprocessing.RasterCommand;

/**
 * Holds a global hue, saturation and intensity change plus per-range data entries. runCommand
 * copies these into native HSIDATA structs and marks the image data as changed.
 */
public class ChangeHueSaturationIntensityCommand extends RasterCommand {

	private int _hue;
	private int _saturation;
	private int _intensity;
	private ChangeHueSaturationIntensityCommandData[] _data;

	/**
	 * Creates a new empty instance of the ChangeHueSaturationIntensityCommand class.
	 */
	public ChangeHueSaturationIntensityCommand() {
		_hue = 80;
		_saturation = 80;
		_intensity = 100;

		// The default instance carries one default data entry, so a run without setData still
		// sends a count of 1.
		_data = new ChangeHueSaturationIntensityCommandData[1];
		_data[0] = new ChangeHueSaturationIntensityCommandData();
	}

	/**
	 * Creates a new instance of the ChangeHueSaturationIntensityCommand class, with the specified data.
	 * 
	 * @param hue - A {@code int} value specifying the new hue value.
	 * @param saturation - A {@code int} value specifying the new saturation value.
	 * @param intensity - A {@code int} value specifying the new intensity value.
	 * @param data - Array of {@link ChangeHueSaturationIntensityCommandData} values specifying the new hue, saturation, and intensity ranges for specified pixel inputs and outputs.
	 */
	public ChangeHueSaturationIntensityCommand(int hue, int saturation, int intensity, ChangeHueSaturationIntensityCommandData[] data) {
		_hue = hue;
		_saturation = saturation;
		_intensity = intensity;

		// The array is stored by reference, not copied, so later caller edits to its entries are
		// seen at run time.
		_data = data;
	}

	/**
	 * Gets the new hue value.
	 * <p>
	 * The default value is 80.
	 * </p>
	 * 
	 * @return The new hue value.
	 */
	public int getHue() {
		return _hue;
	}

	/**
	 * Sets the new hue value.
	 * <p>
	 * The default value is 80.
	 * </p>
	 * 
	 * @param value The new hue value.
	 */
	public void setHue(int value) {
		_hue = value;
	}

	/**
	 * Gets the new saturation value.
	 * <p>
	 * The default value is 80.
	 * </p>
	 * 
	 * @return The new saturation value.
	 */
	public int getSaturation() {
		return _saturation;
	}

	/**
	 * Sets the new saturation value.
	 * <p>
	 * The default value is 80.
	 * </p>
	 * 
	 * @param value The new saturation value.
	 */
	public void setSaturation(int value) {
		_saturation = value;
	}

	/**
	 * Gets the new intensity value.
	 * <p>
	 * The default value is 100.
	 * </p>
	 * 
	 * @return The new intensity value.
	 */
	public int getIntensity() {
		return _intensity;
	}

	/**
	 * Sets the new intensity value.
	 * <p>
	 * The default value is 100.
	 * </p>
	 * 
	 * @param value The new intensity value.
	 */
	public void setIntensity(int value) {
		_intensity = value;
	}

	/**
	 * Gets the array of {@link ChangeHueSaturationIntensityCommandData} values specifying the new hue, saturation, and intensity ranges for the specified pixel inputs and outputs.
	 * 
	 * @return Array of {@link ChangeHueSaturationIntensityCommandData} values specifying the new hue, saturation, and intensity ranges for the specified pixel inputs and outputs.
	 */
	public ChangeHueSaturationIntensityCommandData[] getData() {
		return _data;
	}

	public void setData(ChangeHueSaturationIntensityCommandData[] value) {
		_data = value;
	}

	protected int runCommand(RasterImage image, long handle, int[] change) {
		int rc = L_ERROR.SUCCESS.getValue();
		HSIDATA[] pHSIData = null;
		try {
			// A null or empty array sends a null array with a count of 0. Every entry present must
			// be non-null, or the copy below throws.
			int nHSIDatas = _data != null ? _data.length : 0;
			if (nHSIDatas > 0) {
				pHSIData = new HSIDATA[nHSIDatas];
				for (int i = 0; i < nHSIDatas; i++) {
					pHSIData[i] = new HSIDATA();
					pHSIData[i]._nHue = _data[i].getHue();
					pHSIData[i]._nSaturation = _data[i].getSaturation();
					pHSIData[i]._nIntensity = _data[i].getIntensity();
					pHSIData[i]._nOuterLow = _data[i].getOuterLow();
					pHSIData[i]._nOuterHigh = _data[i].getOuterHigh();
					pHSIData[i]._nInnerLow = _data[i].getInnerLow();
					pHSIData[i]._nInnerHigh = _data[i].getInnerHigh();
				}
			}

			rc = LtimgColor.ChangeHueSatIntBitmap(handle, _hue, _saturation, _intensity, pHSIData, nHSIDatas, 0);
		} finally {
			// Runs even when the copy throws or the native call returns an error code, so callers
			// always treat the pixels as possibly modified.
			change[0] |= RasterImageChangedFlags.DATA;
		}
		return rc;
	}

	@Override
	public String toString() {
		return "Change Hue Saturation Intensity";
	}
}
