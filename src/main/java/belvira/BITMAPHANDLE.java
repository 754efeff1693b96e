/*
 * Holds one page of pixels with its size and layout. getRgb and setRgb convert between the stored
 * value and 0xRRGGBB, scaling grey levels to and from 0-255 through the LowBit-HighBit range.
 */
package belvira;

// One int a pixel, row-major, top row first: 0xRRGGBB, or the grey level for order GRAY.
public class BITMAPHANDLE {
	public int Width;
	public int Height;
	public int BitsPerPixel;
	public RasterByteOrder Order = RasterByteOrder.BGR;
	public int LowBit;
	public int HighBit;
	public int[] Pixels = new int[0];

	public void set(int width, int height, int bitsPerPixel, RasterByteOrder order) {
		Width = width;
		Height = height;
		BitsPerPixel = bitsPerPixel;
		Order = order;
		LowBit = 0;
		// The grey depth sets the level range, so 12 bits give HighBit 11; the new pixel array
		// starts all zero.
		HighBit = order == RasterByteOrder.GRAY ? bitsPerPixel - 1 : 7;
		Pixels = new int[width * height];
	}

	public BITMAPHANDLE copy() {
		BITMAPHANDLE b = new BITMAPHANDLE();
		b.copyFrom(this);
		return b;
	}

	public void copyFrom(BITMAPHANDLE src) {
		set(src.Width, src.Height, src.BitsPerPixel, src.Order);
		LowBit = src.LowBit;
		HighBit = src.HighBit;
		// Cloning the array keeps a copy's pixels apart from the source's.
		Pixels = src.Pixels.clone();
	}

	private int maxLevel() {
		return (1 << (HighBit - LowBit + 1)) - 1;
	}

	public int getRgb(int i) {
		if (Order != RasterByteOrder.GRAY)
			return Pixels[i];
		// Widening to long keeps level times 255 from overflowing; with 12 bits, level 4095 gives
		// 4095*255/4095 = 255, which is white.
		int v = (int) ((long) Pixels[i] * 255 / maxLevel());
		return v << 16 | v << 8 | v;
	}

	public void setRgb(int i, int rgb) {
		if (Order != RasterByteOrder.GRAY)
			Pixels[i] = rgb & 0xFFFFFF;
		else
			Pixels[i] = (int) ((long) luminance(rgb) * maxLevel() / 255);
	}

	public static int luminance(int rgb) {
		// The weights add up to 1000 and the 500 rounds, so pure red 0xFF0000 gives (76245 + 500)
		// / 1000 = 76.
		return ((rgb >> 16 & 255) * 299 + (rgb >> 8 & 255) * 587 + (rgb & 255) * 114 + 500) / 1000;
	}
}
