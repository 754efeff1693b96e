/*
 * A package-private mutable struct of four public ints, one per ink.
 */
package belvira.imageprocessing.color;

class SelectiveColorInfoStruct {
	public int _cCyan;
	public int _cMagenta;
	public int _cYellow;
	public int _cBlack;
}
