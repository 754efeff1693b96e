/*
 * NONE is the only flag; its value is 0.
 */
package belvira.imageprocessing.color;

public enum AutoColorLevelCommandFlags {
	NONE;

	public int getValue() {
		return ordinal();
	}
}
