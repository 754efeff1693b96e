/*
 * Palette flags NONE and FIXED; getValue returns the ordinal, 0 or 1.
 */
package belvira.imageprocessing;

public enum ColorResolutionCommandPaletteFlags {
	NONE, FIXED;

	public int getValue() {
		return ordinal();
	}
}
