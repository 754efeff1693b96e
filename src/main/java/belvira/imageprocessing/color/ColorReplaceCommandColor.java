/*
 * Pairs a colour with a fuzziness, fixed once constructed; the no-argument form keeps a fresh
 * RasterColor and fuzziness 0.
 */
package belvira.imageprocessing.color;

import belvira.RasterColor;

public class ColorReplaceCommandColor {
	private int _fuzziness;
	private RasterColor _color = new RasterColor();

	public ColorReplaceCommandColor() {
	}

	public ColorReplaceCommandColor(RasterColor color, int fuzziness) {
		_color = color;
		_fuzziness = fuzziness;
	}

	public int getFuzziness() { return _fuzziness; }
	public RasterColor getColor() { return _color; }
}
