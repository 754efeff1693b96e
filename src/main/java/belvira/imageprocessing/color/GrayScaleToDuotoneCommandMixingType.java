/*
 * MIX_WITH_OLD_VALUE, value 0, averages the new colour with the old pixel.
 */
package belvira.imageprocessing.color;

public enum GrayScaleToDuotoneCommandMixingType {
	MIX_WITH_OLD_VALUE, REPLACE_OLD_WITH_NEW;

	public int getValue() {
		return ordinal();
	}
}
