package belvira.imageprocessing.effects;

/**
 * Passed to EmbossBitmap as the enum constant; NORTH is the only one.
 */
public enum EmbossCommandDirection {
	NORTH
}
