package belvira;

import java.util.function.IntBinaryOperator;

public class TestImages {
	// A 24-bit BGR image whose pixel (x, y) is rgb.applyAsInt(x, y).
	public static RasterImage make(int width, int height, IntBinaryOperator rgb) {
		BITMAPHANDLE b = new BITMAPHANDLE();
		b.set(width, height, 24, RasterByteOrder.BGR);
		for (int i = 0; i < b.Pixels.length; i++)
			b.Pixels[i] = rgb.applyAsInt(i % width, i / width);
		return new RasterImage(b);
	}

	public static int pixel(RasterImage image, int x, int y) {
		return image.getBitmap().getRgb(y * image.getWidth() + x);
	}
}
