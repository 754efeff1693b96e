/*
 * An RGB colour held as three shorts. Packing keeps only the low 8 bits of each, so a red of 300
 * packs as 44.
 */
package belvira;

public class RasterColor {
	private short _r;
	private short _g;
	private short _b;

	public RasterColor() {
	}

	public RasterColor(int r, int g, int b) {
		_r = (short) r;
		_g = (short) g;
		_b = (short) b;
	}

	public short r() { return _r; }
	public short g() { return _g; }
	public short b() { return _b; }
	public void r(short value) { _r = value; }
	public void g(short value) { _g = value; }
	public void b(short value) { _b = value; }

	/**
	 * Packs 0xRRGGBB, the order BITMAPHANDLE stores, so (1, 2, 3) gives 0x010203.
	 */
	public int toRgb() {
		return (_r & 255) << 16 | (_g & 255) << 8 | (_b & 255);
	}

	// COLORREF order: 0x00BBGGRR
	public int getColorRef() {
		return (_b & 255) << 16 | (_g & 255) << 8 | (_r & 255);
	}
}
