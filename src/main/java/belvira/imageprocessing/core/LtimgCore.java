package belvira.imageprocessing.core;

import static belvira.imageprocessing.Ltimg.*;

import java.util.Random;

import belvira.BITMAPHANDLE;
import belvira.RasterByteOrder;

// Kernel of belvira.imageprocessing.core.
public class LtimgCore {
	// The bounds {left, top, right, bottom} of the pixels that differ from the top-left one by
	// more than threshold, or null when none does.
	private static int[] content(BITMAPHANDLE b, int threshold) {
		int[] r = { b.Width, b.Height, -1, -1 };
		for (int i = 0; i < b.Pixels.length; i++)
			if (distance(b.getRgb(i), b.getRgb(0)) > threshold) {
				r[0] = Math.min(r[0], i % b.Width);
				r[1] = Math.min(r[1], i / b.Width);
				r[2] = Math.max(r[2], i % b.Width);
				r[3] = Math.max(r[3], i / b.Width);
			}
		return r[2] < 0 ? null : r;
	}

	public static int AutoCropBitmap(long handle, int threshold) {
		int[] r = content(bitmap(handle), threshold);
		return r == null ? SUCCESS : CropBitmap(handle, r[0], r[1], r[2] - r[0] + 1, r[3] - r[1] + 1);
	}

	// Blank when under 0.1% of the pixels inside the margins are 48 levels darker than their mean.
	public static int BlankPageDetectorBitmap(long handle, boolean[] blank, int flags, int left, int top, int right, int bottom) {
		BITMAPHANDLE b = bitmap(handle);
		double[] l = luminance(b);
		double sum = 0, n = 0, dark = 0;
		for (int pass = 0; pass < 2; pass++)
			for (int y = top; y < b.Height - bottom; y++)
				for (int x = left; x < b.Width - right; x++) {
					if (pass == 0) {
						sum += l[y * b.Width + x];
						n++;
					} else if (l[y * b.Width + x] < sum / n - 48)
						dark++;
				}
		if (n == 0)
			return INVALID_PARAMETER;
		blank[0] = dark <= n / 1000;
		return SUCCESS;
	}

	// Blurred when the variance of the Laplacian of the intensity is under 100.
	public static int BlurDetectionBitmap(long handle, boolean[] blurred) {
		BITMAPHANDLE b = bitmap(handle);
		double[] lap = filter(luminance(b), b.Width, b.Height, new double[] { 0, 1, 0, 1, -4, 1, 0, 1, 0 }, 3, 3);
		double s = 0, s2 = 0;
		for (double v : lap) {
			s += v;
			s2 += v * v;
		}
		blurred[0] = s2 / lap.length - (s / lap.length) * (s / lap.length) < 100;
		return SUCCESS;
	}

	// Equalises each of tiles x tiles regions of a grey image over bins bins, clipping each bin at
	// clipLimit of the region's pixels, interpolating between regions, and mixing by alpha.
	public static int CLAHEBitmap(long handle, float alpha, int tiles, float clipLimit, int bins, int flags) {
		BITMAPHANDLE b = bitmap(handle);
		if (b.Order != RasterByteOrder.GRAY)
			return INVALID_BITS_PER_PIXEL;
		if (tiles < 1 || bins < 2)
			return INVALID_PARAMETER;
		int levels = 1 << (b.HighBit - b.LowBit + 1), tw = (b.Width + tiles - 1) / tiles, th = (b.Height + tiles - 1) / tiles;
		double[][][] maps = new double[tiles][tiles][bins];
		for (int ty = 0; ty < tiles; ty++)
			for (int tx = 0; tx < tiles; tx++) {
				double[] h = maps[ty][tx];
				int n = 0;
				for (int y = ty * th; y < Math.min(b.Height, ty * th + th); y++)
					for (int x = tx * tw; x < Math.min(b.Width, tx * tw + tw); x++, n++)
						h[(int) ((long) b.Pixels[y * b.Width + x] * bins / levels)]++;
				double clip = Math.max(1, clipLimit * n), excess = 0, cdf = 0;
				for (int i = 0; i < bins; i++) {
					excess += Math.max(0, h[i] - clip);
					h[i] = Math.min(h[i], clip);
				}
				for (int i = 0; i < bins; i++)
					h[i] = (cdf += h[i] + excess / bins) / Math.max(1, n) * (levels - 1);
			}
		for (int y = 0; y < b.Height; y++)
			for (int x = 0; x < b.Width; x++) {
				int i = y * b.Width + x, bin = (int) ((long) b.Pixels[i] * bins / levels);
				double fx = Math.max(0, Math.min(tiles - 1, (x + 0.5) / tw - 0.5)), fy = Math.max(0, Math.min(tiles - 1, (y + 0.5) / th - 0.5));
				int x0 = (int) fx, y0 = (int) fy, x1 = Math.min(tiles - 1, x0 + 1), y1 = Math.min(tiles - 1, y0 + 1);
				fx -= x0;
				fy -= y0;
				double v = (1 - fy) * ((1 - fx) * maps[y0][x0][bin] + fx * maps[y0][x1][bin]) + fy * ((1 - fx) * maps[y1][x0][bin] + fx * maps[y1][x1][bin]);
				b.Pixels[i] = (int) Math.round(alpha * v + (1 - alpha) * b.Pixels[i]);
			}
		return SUCCESS;
	}

	// Finds the skew of dark lines within 20 degrees as the angle whose row profile varies most
	// (the smallest of equal ones), and gives in angle[0] the rotation (hundredths of a degree)
	// that straightens them.
	public static int DeskewBitmap(long handle, int[] angle, int flags) {
		BITMAPHANDLE b = bitmap(handle);
		double[] l = luminance(b);
		double mean = 0, best = -1;
		for (double v : l)
			mean += v / l.length;
		for (int a = -2000; a <= 2000; a += 25) {
			double t = Math.tan(Math.toRadians(a / 100.0)), s = 0;
			// A row shifts by at most tan(20 degrees) of the width either way.
			double[] rows = new double[b.Height + b.Width];
			for (int i = 0; i < l.length; i++)
				if (l[i] < mean - 32)
					rows[(int) Math.round(i / b.Width - (i % b.Width) * t) + b.Width / 2]++;
			for (double v : rows)
				s += v * v;
			if (s > best || s == best && Math.abs(a) < Math.abs(angle[0])) {
				best = s;
				angle[0] = -a;
			}
		}
		if ((flags & DeskewCommandFlags.DESKEW_IMAGE.getValue()) != 0 && angle[0] != 0)
			rotate(b, angle[0], false, (flags & DeskewCommandFlags.DO_NOT_FILL_EXPOSED_AREA.getValue()) != 0 ? -1 : 0xFFFFFF);
		return SUCCESS;
	}

	// Whitens dark (under half intensity) 4-connected specks whose bounding box lies within the sizes.
	public static int DotRemoveBitmap(long handle, int flags, int minWidth, int minHeight, int maxWidth, int maxHeight) {
		BITMAPHANDLE b = bitmap(handle);
		double[] l = luminance(b);
		int[] label = label(b.Width, b.Height, (i, j) -> l[i] < 128 == l[j] < 128 ? 1 : 0), n = new int[label[l.length] * 4];
		for (int k = 0; k < n.length; k += 4) {
			n[k] = n[k + 1] = Integer.MAX_VALUE;
			n[k + 2] = n[k + 3] = -1;
		}
		for (int i = 0; i < l.length; i++) {
			int k = label[i] * 4;
			n[k] = Math.min(n[k], i % b.Width);
			n[k + 1] = Math.min(n[k + 1], i / b.Width);
			n[k + 2] = Math.max(n[k + 2], i % b.Width);
			n[k + 3] = Math.max(n[k + 3], i / b.Width);
		}
		for (int i = 0; i < l.length; i++) {
			int k = label[i] * 4, w = n[k + 2] - n[k] + 1, h = n[k + 3] - n[k + 1] + 1;
			if (l[i] < 128 && w >= minWidth && h >= minHeight && w <= maxWidth && h <= maxHeight)
				b.setRgb(i, 0xFFFFFF);
		}
		return SUCCESS;
	}

	// Removes a background that varies slowly: a rolling ball of the radius, approximated by an
	// opening (a closing for a lighter background) of the image shrunk to about shrinkSize.
	public static int SubtractBackgroundBitmap(long handle, int rollingBall, int type, int shrinkSize, int flags) {
		BITMAPHANDLE b = bitmap(handle);
		if (rollingBall < 1 || shrinkSize < 1)
			return INVALID_PARAMETER;
		boolean darker = (flags & SubtractBackgroundCommandFlags.BACKGROUND_IS_DARKER.getValue()) != 0;
		double f = Math.min(1, (double) shrinkSize / Math.max(b.Width, b.Height));
		int w = Math.max(1, (int) (b.Width * f)), h = Math.max(1, (int) (b.Height * f)), d = Math.max(1, (int) (rollingBall * f)) * 2 + 1;
		BITMAPHANDLE small = b.copy();
		warp(small, w, h, new double[] { 1 / f, 0, 0, 0, 1 / f, 0, 0, 0, 1 }, 0);
		double[][] p = planes(small), q = planes(b);
		for (int c = 0; c < 3; c++)
			p[c] = rank(rank(p[c], w, h, d, d, darker ? 0 : 1), w, h, d, d, darker ? 1 : 0);
		store(small, p);
		warp(small, b.Width, b.Height, new double[] { f, 0, 0, 0, f, 0, 0, 0, 1 }, 0);
		double[][] bg = planes(small);
		for (int c = 0; c < 3; c++)
			for (int i = 0; i < q[c].length; i++)
				q[c][i] = darker ? q[c][i] - bg[c][i] : 255 - (bg[c][i] - q[c][i]);
		store(b, q);
		return SUCCESS;
	}
	private static void paint(BITMAPHANDLE b, double[][] p, int[] label, double[][] m) {
		for (int i = 0; i < p[0].length; i++)
			for (int c = 0; c < 3; c++)
				p[c][i] = m[label[i]][c];
		store(b, p);
	}

	// The mean colour of each of n labels, NaN for an empty one.
	private static double[][] means(double[][] p, int[] label, int n) {
		double[][] sum = new double[n][4];
		for (int i = 0; i < p[0].length; i++) {
			for (int c = 0; c < 3; c++)
				sum[label[i]][c] += p[c][i];
			sum[label[i]][3]++;
		}
		for (double[] m : sum)
			for (int c = 0; c < 3; c++)
				m[c] /= m[3];
		return sum;
	}

	// Clusters the colours from random distinct starting centres (when centers is null), each
	// pixel taking its cluster's centre.
	public static int KMeansBitmap(long handle, int clusters, KMeansCommandFlags flags, int[] centers) {
		BITMAPHANDLE b = bitmap(handle);
		if (clusters < 1)
			return INVALID_PARAMETER;
		double[][] p = planes(b), m = new double[clusters][3];
		Random random = new Random();
		int[] of = new int[p[0].length];
		for (int k = 0, tries = 0; k < clusters; k++) {
			int c = centers != null ? centers[k] : b.getRgb(random.nextInt(of.length));
			boolean taken = false;
			for (int j = 0; j < k; j++)
				taken |= m[j][0] == (c >> 16 & 255) && m[j][1] == (c >> 8 & 255) && m[j][2] == (c & 255);
			if (taken && centers == null && ++tries < 100 * clusters) {
				k--;
				continue;
			}
			m[k] = new double[] { c >> 16 & 255, c >> 8 & 255, c & 255 };
		}
		for (int it = 0; it < 20; it++) {
			for (int i = 0; i < of.length; i++) {
				double best = Double.MAX_VALUE;
				for (int k = 0; k < clusters; k++) {
					double d = 0;
					for (int c = 0; c < 3; c++)
						d += (p[c][i] - m[k][c]) * (p[c][i] - m[k][c]);
					if (d < best) {
						best = d;
						of[i] = k;
					}
				}
			}
			double[][] next = means(p, of, clusters);
			for (int k = 0; k < clusters; k++)
				if (next[k][3] > 0)
					m[k] = next[k];
		}
		paint(b, p, of, m);
		return SUCCESS;
	}

	// Splits the intensity levels into the classes; class k of n becomes level k * 255 / (n - 1).
	public static int OtsuThresholdBitmap(long handle, int clusters) {
		if (clusters < 2 || clusters > 256)
			return INVALID_PARAMETER;
		int[] t = otsu(histogram(luminance(bitmap(handle))), clusters);
		return map(handle, c -> {
			int k = 0;
			while (k < t.length && BITMAPHANDLE.luminance(c) >= t[k])
				k++;
			return k * 255 / (clusters - 1) * 0x010101;
		});
	}

	// Groups neighbouring pixels whose colours differ by at most (1 - lambda / 1000) of the range,
	// painting each group with its mean colour.
	public static int LambdaConnectednessBitmap(long handle, int lambda) {
		BITMAPHANDLE b = bitmap(handle);
		if (lambda < 0 || lambda > 1000)
			return INVALID_PARAMETER;
		int[] label = label(b.Width, b.Height, (i, j) -> distance(b.getRgb(i), b.getRgb(j)) <= 255 * (1000 - lambda) / 1000 ? 1 : 0);
		double[][] p = planes(b);
		paint(b, p, label, means(p, label, label[p[0].length]));
		return SUCCESS;
	}

	// The flux across each edge between a pixel and its neighbour, for anisotropic diffusion.
	private interface Flux {
		double at(double[] p, int i, int j);
	}

	private static int diffuse(long handle, int iterations, double lambda, Flux flux) {
		return eachPlane(handle, (p, w, h) -> {
			for (int it = 0; it < iterations; it++) {
				double[] q = p.clone();
				for (int i = 0; i < q.length; i++) {
					int x = i % w, y = i / w;
					double s = 0;
					for (int j : new int[] { x > 0 ? i - 1 : i, x < w - 1 ? i + 1 : i, y > 0 ? i - w : i, y < h - 1 ? i + w : i })
						s += flux.at(p, i, j);
					q[i] = p[i] + lambda * s;
				}
				p = q;
			}
			return p;
		});
	}

	// Perona-Malik diffusion with exponential flux; lambda is in hundredths, at most 0.25.
	public static int TADAnisotropicDiffusionBitmap(long handle, int iterations, int kappa, int lambda, TADAnisotropicDiffusionFlags flags) {
		if (iterations < 0 || kappa <= 0 || lambda <= 0)
			return INVALID_PARAMETER;
		return diffuse(handle, iterations, Math.min(0.25, lambda / 100.0), (p, i, j) -> {
			double d = p[j] - p[i];
			return d * Math.exp(-(d / kappa) * (d / kappa));
		});
	}

	// Speckle-reducing diffusion: the coefficient, at most 1, falls where the local variation (the
	// ratio of the difference to the level) exceeds that of the rectangle, taken as speckle only.
	public static int SRADAnisotropicDiffusionBitmap(long handle, int iterations, int lambda, int x, int y, int width, int height) {
		BITMAPHANDLE b = bitmap(handle);
		if (iterations < 0 || lambda <= 0 || !inside(b, x, y, width, height))
			return INVALID_PARAMETER;
		double[] l = luminance(b);
		double s = 0, s2 = 0, n = width * height;
		for (int j = y; j < y + height; j++)
			for (int i = x; i < x + width; i++) {
				s += l[j * b.Width + i];
				s2 += l[j * b.Width + i] * l[j * b.Width + i];
			}
		double q0 = Math.max(1e-4, (s2 / n - s * s / n / n) / Math.max(1, s * s / n / n));
		return diffuse(handle, iterations, Math.min(0.25, lambda / 100.0), (p, i, j) -> {
			double d = p[j] - p[i], q = d * d / Math.max(1, p[i] * p[i]);
			return d * Math.min(1, 1 / (1 + (q - q0) / (q0 * (1 + q0))));
		});
	}

	// Finds the corners of the page (the region that differs from the top-left background) as its
	// extreme points along the diagonals, and maps that quadrilateral onto the whole image.
	public static int PerspectiveDeskewBitmap(long handle) {
		BITMAPHANDLE b = bitmap(handle);
		if (content(b, 48) == null)
			return SUCCESS;
		double[] best = { -Double.MAX_VALUE, -Double.MAX_VALUE, -Double.MAX_VALUE, -Double.MAX_VALUE }, corner = new double[8];
		for (int i = 0; i < b.Pixels.length; i++)
			if (distance(b.getRgb(i), b.getRgb(0)) > 48) {
				int x = i % b.Width, y = i / b.Width;
				double[] key = { -x - y, x - y, x + y, y - x };
				for (int k = 0; k < 4; k++)
					if (key[k] > best[k]) {
						best[k] = key[k];
						corner[2 * k] = x;
						corner[2 * k + 1] = y;
					}
			}
		// Solves for the projective map from the image's corners to the page's.
		double W = b.Width - 1, H = b.Height - 1;
		double[] from = { 0, 0, W, 0, W, H, 0, H };
		double[][] a = new double[8][9];
		for (int k = 0; k < 4; k++) {
			double u = from[2 * k], v = from[2 * k + 1], X = corner[2 * k], Y = corner[2 * k + 1];
			a[2 * k] = new double[] { u, v, 1, 0, 0, 0, -u * X, -v * X, X };
			a[2 * k + 1] = new double[] { 0, 0, 0, u, v, 1, -u * Y, -v * Y, Y };
		}
		for (int c = 0; c < 8; c++) {
			int p = c;
			for (int row = c + 1; row < 8; row++)
				if (Math.abs(a[row][c]) > Math.abs(a[p][c]))
					p = row;
			double[] t = a[c];
			a[c] = a[p];
			a[p] = t;
			if (Math.abs(a[c][c]) < 1e-9)
				return INVALID_PARAMETER;
			for (int row = 0; row < 8; row++)
				if (row != c)
					for (int k = 8; k >= c; k--)
						a[row][k] -= a[row][c] / a[c][c] * a[c][k];
		}
		double[] m = new double[9];
		for (int k = 0; k < 8; k++)
			m[k] = a[k][8] / a[k][k];
		m[8] = 1;
		warp(b, b.Width, b.Height, m, 0xFFFFFF);
		return SUCCESS;
	}
}
