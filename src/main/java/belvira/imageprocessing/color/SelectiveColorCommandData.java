/*
 * An immutable holder of four ink adjustments that are set only through the constructor.
 */
package belvira.imageprocessing.color;

// Percent changes (-100..100) of cyan, magenta, yellow and black.
public class SelectiveColorCommandData {
	private int _cyan;
	private int _magenta;
	private int _yellow;
	private int _black;

	/**
	 * Leaves all four changes at 0, so no ink is adjusted.
	 */
	public SelectiveColorCommandData() {
	}

	public SelectiveColorCommandData(int cyan, int magenta, int yellow, int black) {
		_cyan = cyan;
		_magenta = magenta;
		_yellow = yellow;
		_black = black;
	}

	public int getCyan() { return _cyan; }
	public int getMagenta() { return _magenta; }
	public int getYellow() { return _yellow; }
	public int getBlack() { return _black; }
}
