/*
 * DECRYPT, value 1, reverses the swaps; any other value scrambles.
 */
package belvira.imageprocessing;

public enum ScrambleCommandFlags {
	ENCRYPT, DECRYPT;

	public int getValue() {
		return ordinal();
	}
}
