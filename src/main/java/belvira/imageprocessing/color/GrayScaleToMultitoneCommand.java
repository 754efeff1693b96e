package belvira.imageprocessing.color;

import belvira.L_ERROR;
import belvira.RasterColor;
import belvira.RasterImage;
import belvira.RasterImageChangedFlags;
import belvira.imageprocessing.RasterCommand;

public class GrayScaleToMultitoneCommand extends RasterCommand {

	private GrayScaleToMultitoneCommandToneType _tone = GrayScaleToMultitoneCommandToneType.MONOTONE;
	private GrayScaleToMultitoneCommandDistributionType _distribution = GrayScaleToMultitoneCommandDistributionType.LINEAR;
	private RasterColor[] _colors = null;
	/**
	 * Four channels of 256 entries each. The elements start out null: while the first is unset the
	 * gradient is left out of a run; once it is set, all must be, because runCommand reads r, g and
	 * b from each one.
	 */
	private RasterColor[][] _gradient = new RasterColor[4][256];
	private GrayScaleToDuotoneCommandMixingType _type = GrayScaleToDuotoneCommandMixingType.REPLACE_OLD_WITH_NEW;

	/**
	 * Gets the type of tones.
	 * 
	 * @return The type of tones.
	 */
	public GrayScaleToMultitoneCommandToneType getTone() {
		return _tone;
	}

	/**
	 * Sets the type of tones.
	 * 
	 * @param value -  The type of tones.
	 */
	public void setTone(GrayScaleToMultitoneCommandToneType value) {
		_tone = value;
	}

	/**
	 * Gets the style of tone distribution.
	 * 
	 * @return A {@link GrayScaleToMultitoneCommandDistributionType} value indicating the style of tone distribution.
	 */
	public GrayScaleToMultitoneCommandDistributionType getDistribution() {
		return _distribution;
	}

	/**
	 * Sets the style of tone distribution.
	 * 
	 * @param value - A {@link GrayScaleToMultitoneCommandDistributionType} value indicating the style of tone distribution.
	 */
	public void setDistribution(GrayScaleToMultitoneCommandDistributionType value) {
		_distribution = value;
	}

	/**
	 * Gets an array of {@link RasterColor} that contains the colors when using styles of tones as in monotone or duotone.
	 * 
	 * @return An array of {@link RasterColor} that contains the colors when using styles of tones as in monotone or duotone.
	 */
	public RasterColor[] getColors() {
		return _colors;
	}

	/**
	 * Sets an array of {@link RasterColor} that contains the colors when using styles of tones as in monotone or duotone.
	 * 
	 * @param value - An array of {@link RasterColor} that contains the colors when using styles of tones as in monotone or duotone.
	 */
	public void setColors(RasterColor[] value) {
		_colors = value;
	}

	/**
	 * Gets a four channel gradient {@code RasterColor[][]} when using gradient tones.
	 * 
	 * @return A four channel gradient {@code RasterColor[][]} when using gradient tones.
	 */
	public RasterColor[][] getGradient() {
		return _gradient;
	}

	/**
	 * Sets a four channel gradient {@code RasterColor[][]} when using gradient tones.
	 * 
	 * @param value - A four channel gradient {@code RasterColor[][]} when using gradient tones.
	 */
	public void setGradient(RasterColor[][] value) {
		_gradient = value;
	}

	/**
	 * Gets the destination color mixing flags.
	 * 
	 * @return The destination color mixing flags.
	 */
	public GrayScaleToDuotoneCommandMixingType getType() {
		return _type;
	}

	/**
	 * Sets the destination color mixing flags.
	 * 
	 * @param value - The destination color mixing flags.
	 */
	public void setType(GrayScaleToDuotoneCommandMixingType value) {
		_type = value;
	}

	protected int runCommand(RasterImage image, long handle, int[] change) {
		int rc = L_ERROR.SUCCESS.getValue();
		RasterColor[] pNewColor = null;
		try {
			// The size uses row 0's length for every row, so every row must hold at least that
			// many entries. With the default 4 x 256 shape this is 1024 colors.
			int nColors = _gradient != null && _gradient[0][0] != null ? _gradient.length * _gradient[0].length : 0;
			if (nColors > 0) {
				// Flatten the gradient channels into a single array
				pNewColor = new RasterColor[nColors];
				int idx = 0;
				// Channel-major order: entry j of channel i lands at i * rowLength + j. For
				// example, channel 2, entry 5 lands at 2 * 256 + 5 = 517.
				for (int i = 0; i < _gradient.length; i++) {
					for (int j = 0; j < _gradient[0].length; j++) {
						// Each color is copied into a fresh RasterColor, so the native call never
						// receives the caller's objects.
						pNewColor[idx] = new RasterColor();
						pNewColor[idx].r(_gradient[i][j].r());
						pNewColor[idx].g(_gradient[i][j].g());
						pNewColor[idx].b(_gradient[i][j].b());

						idx++;
					}
				}
			}
			// _colors is passed through unchanged and may be null.
			rc = LtimgColor.GrayScaleToMultitone(handle, _tone.getValue(), _distribution.getValue(), _colors, pNewColor, _type.getValue());
		} finally {
			change[0] |= RasterImageChangedFlags.DATA;
		}
		return rc;
	}

	@Override
	public String toString() {
		return "Grayscale To Multitone";
	}
}
