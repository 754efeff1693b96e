/*
 * Level type enum whose only value is LEVEL.
 */
package belvira.imageprocessing.color;

public enum AutoColorLevelCommandType {
	LEVEL
}
