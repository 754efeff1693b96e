/*
 * Bit values, 1 << ordinal; the single constant is 1.
 */
package belvira.imageprocessing.core;

public enum CLAHECommandFlags {
	APPLY_NORMAL_DISTRIBUTION;

	public int getValue() {
		return 1 << ordinal();
	}
}
