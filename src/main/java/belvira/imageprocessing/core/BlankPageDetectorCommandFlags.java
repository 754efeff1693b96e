/*
 * Each constant's value is a distinct bit, 1 << ordinal, so the flags combine with OR.
 */
package belvira.imageprocessing.core;

public enum BlankPageDetectorCommandFlags {
	USE_ADVANCED, USE_PIXELS;

	public int getValue() {
		return 1 << ordinal();
	}
}
