/*
 * Adjusts each channel with three values on a -1000..1000 scale. Contrast scales the distance from
 * 128, brightness adds up to 255, and intensity scales the result. Contrast 500 with the others 0
 * takes 200 to 236.
 */
package belvira.imageprocessing.color;

import belvira.RasterImage;
import belvira.RasterImageChangedFlags;
import belvira.imageprocessing.RasterCommand;

public class ContrastBrightnessIntensityCommand extends RasterCommand {
	private int _contrast;
	private int _brightness;
	private int _intensity;

	public ContrastBrightnessIntensityCommand(int contrast, int brightness, int intensity) {
		_contrast = contrast;
		_brightness = brightness;
		_intensity = intensity;
	}

	protected int runCommand(RasterImage image, long handle, int[] change) {
		try {
			return LtimgColor.ContrastBrightnessIntensityBitmap(handle, _contrast, _brightness, _intensity);
		} finally {
			change[0] |= RasterImageChangedFlags.DATA;
		}
	}
}
