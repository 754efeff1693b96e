/*
 * Enum with one constant, taken by BinaryFilterCommand's constructor.
 */
package belvira.imageprocessing.effects;

public enum BinaryFilterCommandPredefined {
	DILATION_VERTICAL
}
