/*
 * RotateBitmap grows the canvas only when flags equal RESIZE's value 1.
 */
package belvira.imageprocessing;

public enum RotateCommandFlags {
	NONE, RESIZE;

	public int getValue() {
		return ordinal();
	}
}
