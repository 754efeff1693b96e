/*
 * RGB separates three planes and CMYK four; getValue gives ordinals 0 and 1.
 */
package belvira.imageprocessing.color;

public enum ColorSeparateCommandType {
	RGB, CMYK;

	public int getValue() {
		return ordinal();
	}
}
