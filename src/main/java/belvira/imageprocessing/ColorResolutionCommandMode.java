/*
 * Mode enum whose only value is IN_PLACE.
 */
package belvira.imageprocessing;

public enum ColorResolutionCommandMode {
	IN_PLACE
}
