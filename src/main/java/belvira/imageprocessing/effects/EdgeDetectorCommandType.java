package belvira.imageprocessing.effects;

/**
 * Edge detector type passed on as its ordinal; SOBEL_BOTH gives 0.
 */
public enum EdgeDetectorCommandType {
	SOBEL_BOTH;

	public int getValue() {
		return ordinal();
	}
}
