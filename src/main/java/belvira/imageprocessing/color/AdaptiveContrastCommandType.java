/*
 * Contrast type enum whose only value is LINEAR.
 */
package belvira.imageprocessing.color;

public enum AdaptiveContrastCommandType {
	LINEAR
}
