package belvira.imageprocessing.effects;

/**
 * Predefined spatial filter; PREWITT_HORIZONTAL is the only one.
 */
public enum SpatialFilterCommandPredefined {
	PREWITT_HORIZONTAL
}
