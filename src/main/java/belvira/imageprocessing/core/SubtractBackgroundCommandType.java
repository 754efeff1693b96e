/*
 * Background type passed on as its ordinal; DEPEND_ON_ROLLING_BALL_SIZE gives 0.
 */
package belvira.imageprocessing.core;

public enum SubtractBackgroundCommandType {
	DEPEND_ON_ROLLING_BALL_SIZE;

	public int getValue() {
		return ordinal();
	}
}
