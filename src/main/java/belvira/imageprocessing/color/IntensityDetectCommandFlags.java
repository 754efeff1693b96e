/*
 * Single bit flag; getValue gives MASTER the value 1.
 */
package belvira.imageprocessing.color;

public enum IntensityDetectCommandFlags {
	MASTER;

	public int getValue() {
		return 1 << ordinal();
	}
}
