package belvira.imageprocessing.effects;

import static belvira.imageprocessing.Ltimg.*;

import java.util.Random;

import belvira.BITMAPHANDLE;

// Kernel of belvira.imageprocessing.effects.
public class LtimgEffects {
	private static double[] kernel(double[] p, int w, int h, double[] k) {
		return filter(p, w, h, k, 3, 3);
	}

	// |gx| + |gy| of the Sobel operator.
	private static double[] sobel(double[] p, int w, int h) {
		double[] gx = kernel(p, w, h, new double[] { -1, 0, 1, -2, 0, 2, -1, 0, 1 }), gy = kernel(p, w, h, new double[] { -1, -2, -1, 0, 0, 0, 1, 2, 1 });
		for (int i = 0; i < gx.length; i++)
			gx[i] = Math.abs(gx[i]) + Math.abs(gy[i]);
		return gx;
	}

	// Adds uniform noise of up to range / 1000 of the full scale, each channel on its own.
	public static int AddNoiseBitmap(long handle, int range, int channel) {
		if (range < 0 || range > 1000)
			return INVALID_PARAMETER;
		Random random = new Random();
		return mapChannels(handle, v -> v + (int) Math.round((random.nextDouble() * 2 - 1) * range * 0.255));
	}

	// Replaces the pixels that differ from the mean of their window by more than threshold with it.
	public static int AntiAliasBitmap(long handle, int threshold, int dimension, int type) {
		if (dimension < 1)
			return INVALID_PARAMETER;
		return eachPlane(handle, (p, w, h) -> {
			double[] mean = box(p, w, h, dimension);
			for (int i = 0; i < p.length; i++)
				mean[i] = Math.abs(p[i] - mean[i]) > threshold ? mean[i] : p[i];
			return mean;
		});
	}

	public static int AverageBitmap(long handle, int dimension) {
		if (dimension < 1)
			return INVALID_PARAMETER;
		return eachPlane(handle, (p, w, h) -> box(p, w, h, dimension));
	}

	// Prints cyan, magenta, yellow and black screens of dots on cells 2 * maxRadius wide, each
	// screen turned by its angle (hundredths of a degree), a dot's area following its ink.
	public static int ColorHalftoneBitmap(long handle, int maxRadius, int cyanAngle, int magentaAngle, int yellowAngle, int blackAngle) {
		BITMAPHANDLE b = bitmap(handle);
		if (maxRadius < 1)
			return INVALID_PARAMETER;
		BITMAPHANDLE source = b.copy();
		int[] angles = { cyanAngle, magentaAngle, yellowAngle, blackAngle };
		int w = b.Width, cell = 2 * maxRadius;
		for (int i = 0; i < b.Pixels.length; i++) {
			int x = i % w, y = i / w;
			double[] out = { 255, 255, 255 };
			for (int k = 0; k < 4; k++) {
				double a = Math.toRadians(angles[k] / 100.0), u = x * Math.cos(a) + y * Math.sin(a), v = -x * Math.sin(a) + y * Math.cos(a);
				double cu = (Math.floor(u / cell) + 0.5) * cell, cv = (Math.floor(v / cell) + 0.5) * cell;
				int cx = Math.min(w - 1, Math.max(0, (int) (cu * Math.cos(a) - cv * Math.sin(a)))), cy = Math.min(b.Height - 1, Math.max(0, (int) (cu * Math.sin(a) + cv * Math.cos(a))));
				if (Math.hypot(u - cu, v - cv) < maxRadius * Math.sqrt(ink(source.getRgb(cy * w + cx), k)) * 1.2)
					for (int j = 0; j < 3; j++)
						if (k == 3 || j == k)
							out[j] = 0;
			}
			b.setRgb(i, clamp(out[0]) << 16 | clamp(out[1]) << 8 | clamp(out[2]));
		}
		return SUCCESS;
	}

	// The smoothed Sobel edges, scaled by level / 50, above threshold; the rest black.
	public static int EdgeDetectEffectBitmap(long handle, int level, int threshold, int type) {
		return eachPlane(handle, (p, w, h) -> {
			double[] e = sobel(gaussian(p, w, h, 1), w, h);
			for (int i = 0; i < e.length; i++)
				e[i] = e[i] > threshold ? e[i] * level / 50 : 0;
			return e;
		});
	}

	public static int EdgeDetectorBitmap(long handle, int threshold, int type) {
		return eachPlane(handle, (p, w, h) -> {
			double[] e = sobel(p, w, h);
			for (int i = 0; i < e.length; i++)
				e[i] = e[i] >= threshold ? e[i] : 0;
			return e;
		});
	}

	// Relief lit from the north: the difference with the pixel below, times depth / 100, on grey.
	public static int EmbossBitmap(long handle, EmbossCommandDirection direction, int depth) {
		return eachPlane(handle, (p, w, h) -> {
			double[] e = kernel(p, w, h, new double[] { 0, 1, 0, 0, 0, 0, 0, -1, 0 });
			for (int i = 0; i < e.length; i++)
				e[i] = 128 + e[i] * depth / 100;
			return e;
		});
	}

	public static int GaussianBitmap(long handle, int radius) {
		if (radius < 1)
			return INVALID_PARAMETER;
		return eachPlane(handle, (p, w, h) -> gaussian(p, w, h, radius / 2.0));
	}

	// The detail above a blur of the radius, on mid grey, mixed with the image by opacity percent.
	public static int HighPassBitmap(long handle, int radius, int opacity) {
		if (radius < 1)
			return INVALID_PARAMETER;
		return eachPlane(handle, (p, w, h) -> {
			double[] g = gaussian(p, w, h, radius / 2.0);
			for (int i = 0; i < g.length; i++)
				g[i] = p[i] + (128 - g[i]) * opacity / 100;
			return g;
		});
	}

	// Moves the image by dx, dy, wrapping around with WRAP_AROUND, else filling with fill.
	public static int OffsetBitmap(long handle, int dx, int dy, int fill, OffsetCommandType type) {
		BITMAPHANDLE b = bitmap(handle);
		int[] p = b.Pixels.clone();
		int w = b.Width, h = b.Height;
		for (int i = 0; i < p.length; i++) {
			int x = i % w - dx, y = i / w - dy;
			if (type == OffsetCommandType.WRAP_AROUND)
				b.Pixels[i] = p[Math.floorMod(y, h) * w + Math.floorMod(x, w)];
			else if (x < 0 || y < 0 || x >= w || y >= h)
				b.setRgb(i, fill);
			else
				b.Pixels[i] = p[y * w + x];
		}
		return SUCCESS;
	}

	// Adds sharpness / 100 times the difference from a 3 x 3 blur.
	public static int SharpenBitmap(long handle, int sharpness) {
		return eachPlane(handle, (p, w, h) -> {
			double[] g = box(p, w, h, 3);
			for (int i = 0; i < g.length; i++)
				g[i] = p[i] + (p[i] - g[i]) * sharpness / 100;
			return g;
		});
	}

	// Blends the pixels on edges stronger than threshold with a 3 x 3 blur by amount percent.
	public static int SmoothEdgesBitmap(long handle, int amount, int threshold) {
		return eachPlane(handle, (p, w, h) -> {
			double[] g = box(p, w, h, 3), e = sobel(p, w, h);
			for (int i = 0; i < g.length; i++)
				g[i] = e[i] > threshold ? p[i] + (g[i] - p[i]) * amount / 100 : p[i];
			return g;
		});
	}

	// PREWITT_HORIZONTAL: the magnitude of the vertical change across horizontal edges.
	public static int SpatialFilterBitmap(long handle, SpatialFilterCommandPredefined predefined) {
		return eachPlane(handle, (p, w, h) -> {
			double[] e = kernel(p, w, h, new double[] { -1, -1, -1, 0, 0, 0, 1, 1, 1 });
			for (int i = 0; i < e.length; i++)
				e[i] = Math.abs(e[i]);
			return e;
		});
	}
}
