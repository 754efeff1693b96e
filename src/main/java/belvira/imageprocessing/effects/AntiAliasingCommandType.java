/*
 * Anti-aliasing type passed on as its ordinal; TYPE1 gives 0.
 */
package belvira.imageprocessing.effects;

public enum AntiAliasingCommandType {
	TYPE1;

	public int getValue() {
		return ordinal();
	}
}
