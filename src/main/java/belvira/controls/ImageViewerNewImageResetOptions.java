/*
 * The value is the ordinal; setImage resets zoom and pan only for ALL.
 */
package belvira.controls;

public enum ImageViewerNewImageResetOptions {
	NONE, ALL;

	public int getValue() {
		return ordinal();
	}
}
