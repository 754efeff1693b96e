package belvira.converters;

import android.graphics.Bitmap;

import belvira.BITMAPHANDLE;
import belvira.RasterImage;

public class RasterImageConverter {
	// An opaque ARGB_8888 copy of the current page; grey of any depth becomes 8-bit grey.
	public static Bitmap convertToBitmap(RasterImage image, int options) {
		BITMAPHANDLE b = image.getBitmap();
		int[] argb = new int[b.Pixels.length];
		for (int i = 0; i < argb.length; i++)
			argb[i] = 0xFF000000 | b.getRgb(i);
		return Bitmap.createBitmap(argb, b.Width, b.Height, Bitmap.Config.ARGB_8888);
	}
}
