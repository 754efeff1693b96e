/*
 * Conversion options; NONE, with value 0, is what the viewer and codecs pass to convertToBitmap.
 */
package belvira.converters;

public enum ConvertToImageOptions {
	NONE;

	public int getValue() {
		return 0;
	}
}
