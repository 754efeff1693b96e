/*
 * MONOTONE is 0, so GrayScaleToMultitone then needs exactly one colour.
 */
package belvira.imageprocessing.color;

public enum GrayScaleToMultitoneCommandToneType {
	MONOTONE;

	public int getValue() {
		return ordinal();
	}
}
