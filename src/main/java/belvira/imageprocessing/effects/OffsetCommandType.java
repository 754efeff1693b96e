package belvira.imageprocessing.effects;

/**
 * Makes OffsetBitmap wrap; any other type fills vacated pixels with a color.
 */
public enum OffsetCommandType {
	WRAP_AROUND
}
