package belvira.imageprocessing.effects;

/**
 * Edge effect type passed on as its ordinal; SMOOTH gives 0.
 */
public enum EdgeDetectEffectCommandType {
	SMOOTH;

	public int getValue() {
		return ordinal();
	}
}
