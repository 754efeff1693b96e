/*
 * Resize flags; the one constant, BICUBIC, has value 2.
 */
package belvira;

public enum RasterSizeFlags {
	BICUBIC;

	public int getValue() {
		return 2;
	}
}
