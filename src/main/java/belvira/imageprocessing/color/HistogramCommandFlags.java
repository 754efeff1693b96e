/*
 * Bit flags 1, 2 and 4; GetBitmapHistogram refuses channels without MASTER.
 */
package belvira.imageprocessing.color;

public enum HistogramCommandFlags {
	MASTER, FORCE256, ALL_BITS;

	public int getValue() {
		return 1 << ordinal();
	}
}
