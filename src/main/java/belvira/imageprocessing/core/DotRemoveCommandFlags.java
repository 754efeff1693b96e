/*
 * The bit value for DotRemoveCommand's flags; USE_DPI is 1 << 0, which is 1.
 */
package belvira.imageprocessing.core;

public enum DotRemoveCommandFlags {
	USE_DPI;

	public int getValue() {
		return 1 << ordinal();
	}
}
