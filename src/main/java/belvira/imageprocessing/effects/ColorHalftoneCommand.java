/*
 * Passes the largest dot radius and four screen angles to LtimgEffects.ColorHalftoneBitmap, which
 * returns INVALID_PARAMETER for a radius below 1. Angles are hundredths of a degree, so 4500 turns
 * a screen by 45 degrees, and cells are twice the radius wide, so a radius of 4 gives 8-pixel
 * cells; each dot grows with its ink.
 */
package belvira.imageprocessing.effects;

import belvira.RasterImage;
import belvira.RasterImageChangedFlags;
import belvira.imageprocessing.RasterCommand;

public class ColorHalftoneCommand extends RasterCommand {
	private int _maximumRadius;
	private int _cyanAngle;
	private int _magentaAngle;
	private int _yellowAngle;
	private int _blackAngle;

	public ColorHalftoneCommand(int maximumRadius, int cyanAngle, int magentaAngle, int yellowAngle, int blackAngle) {
		_maximumRadius = maximumRadius;
		_cyanAngle = cyanAngle;
		_magentaAngle = magentaAngle;
		_yellowAngle = yellowAngle;
		_blackAngle = blackAngle;
	}

	protected int runCommand(RasterImage image, long handle, int[] change) {
		try {
			return LtimgEffects.ColorHalftoneBitmap(handle, _maximumRadius, _cyanAngle, _magentaAngle, _yellowAngle, _blackAngle);
		} finally {
			change[0] |= RasterImageChangedFlags.DATA;
		}
	}
}
