/*
 * Bit flag whose value is 1 << ordinal, so BACKGROUND_IS_DARKER is 1.
 */
package belvira.imageprocessing.core;

public enum SubtractBackgroundCommandFlags {
	BACKGROUND_IS_DARKER;

	public int getValue() {
		return 1 << ordinal();
	}
}
