/*
 * Bits combined by OR for DeskewCommand.setFlags: DESKEW_IMAGE is 1 and DO_NOT_FILL_EXPOSED_AREA
 * is 2.
 */
package belvira.imageprocessing.core;

public enum DeskewCommandFlags {
	DESKEW_IMAGE, DO_NOT_FILL_EXPOSED_AREA;

	public int getValue() {
		return 1 << ordinal();
	}
}
