/*
 * LINEAR is the only distribution; its getValue is 0.
 */
package belvira.imageprocessing.color;

public enum GrayScaleToMultitoneCommandDistributionType {
	LINEAR;

	public int getValue() {
		return ordinal();
	}
}
