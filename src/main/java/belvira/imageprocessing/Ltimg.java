/*
 * Runs the bitmap kernels behind this package's commands and holds the pixel, plane and window
 * loops that LtimgColor imports statically. Each entry point resolves a handle with bitmap,
 * changes that BITMAPHANDLE in place and returns an L_ERROR value. Where an entry point checks its
 * input, a rejection is returned before the bitmap changes. Colour work goes either through map on
 * packed 0xRRGGBB values or through planes, a PlaneOp and store on three double planes. Geometry
 * builds a 3x3 matrix for warp, which snapshots the old bitmap before reshaping it.
 */
package belvira.imageprocessing;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Random;
import java.util.function.IntBinaryOperator;
import java.util.function.IntUnaryOperator;

import belvira.BITMAPHANDLE;
import belvira.L_ERROR;
import belvira.RasterByteOrder;
import belvira.RasterDitheringMethod;
import belvira.ltkrn;

// Kernel of belvira.imageprocessing, and the loops that the kernels of the other packages share.
public class Ltimg {
	/**
	 * Error codes as plain ints, the values the kernels return and RasterCommand.run compares with
	 * SUCCESS.
	 */
	public static final int SUCCESS = L_ERROR.SUCCESS.getValue();
	public static final int INVALID_PARAMETER = L_ERROR.INVALID_PARAMETER.getValue();
	public static final int INVALID_BITS_PER_PIXEL = L_ERROR.INVALID_BITS_PER_PIXEL.getValue();

	/**
	 * Resolves a handle through ltkrn.get; the kernels then change the returned object in place.
	 */
	public static BITMAPHANDLE bitmap(long handle) {
		return ltkrn.get(handle);
	}

	/**
	 * Rounds to the nearest level and limits it to 0..255: -3.2 gives 0, 127.5 gives 128 and 300
	 * gives 255.
	 */
	public static int clamp(double v) {
		return v < 0 ? 0 : v > 255 ? 255 : (int) Math.round(v);
	}

	// Applies f to every pixel as 0xRRGGBB.
	public static int map(long handle, IntUnaryOperator f) {
		BITMAPHANDLE b = bitmap(handle);
		// Reads with getRgb and writes with setRgb in index order, and always returns SUCCESS.
		for (int i = 0; i < b.Pixels.length; i++)
			b.setRgb(i, f.applyAsInt(b.getRgb(i)));
		return SUCCESS;
	}

	// Applies f to each channel (0..255) of every pixel.
	public static int mapChannels(long handle, IntUnaryOperator f) {
		// Each channel result passes through clamp, so f may overshoot: v + 300 ends at 255 and v
		// - 300 at 0.
		return map(handle, c -> clamp(f.applyAsInt(c >> 16 & 255)) << 16 | clamp(f.applyAsInt(c >> 8 & 255)) << 8 | clamp(f.applyAsInt(c & 255)));
	}

	// The largest difference between the channels of two colours.
	public static int distance(int a, int b) {
		// Chebyshev distance: 0x102030 against 0x15201A differs by 5, 0 and 22 per channel, giving
		// 22.
		return Math.max(Math.abs((a >> 16 & 255) - (b >> 16 & 255)), Math.max(Math.abs((a >> 8 & 255) - (b >> 8 & 255)), Math.abs((a & 255) - (b & 255))));
	}

	// The ink (0..1) of cyan, magenta, yellow (k 0..2) or black (k 3) that prints colour c.
	public static double ink(int c, int k) {
		// Black is 1 - max/255, and each colour ink then works out to 1 - channel/max; for
		// 0x804020 black is about 0.5, cyan 0, magenta 0.5 and yellow 0.75.
		double black = 1 - Math.max(c >> 16 & 255, Math.max(c >> 8 & 255, c & 255)) / 255.0;
		// Pure black, where black is 1, gives 0 for the three colour inks, so the division never
		// meets a zero denominator.
		return k == 3 ? black : black >= 1 ? 0 : (1 - (c >> (16 - 8 * k) & 255) / 255.0 - black) / (1 - black);
	}

	public static boolean inside(BITMAPHANDLE b, int x, int y, int width, int height) {
		// True only for a non-empty rectangle lying wholly within the bitmap; CropBitmap and
		// ScrambleBitmap refuse anything else.
		return width > 0 && height > 0 && x >= 0 && y >= 0 && x + width <= b.Width && y + height <= b.Height;
	}

	// The pixel (x, y) of plane p, the nearest edge pixel outside it.
	private static double at(double[] p, int w, int h, int x, int y) {
		// For a plane 5 pixels wide, x -2 reads column 0 and x 7 reads column 4, so window loops
		// need no bounds checks.
		return p[Math.min(h - 1, Math.max(0, y)) * w + Math.min(w - 1, Math.max(0, x))];
	}

	/**
	 * Takes one w x h row-major plane and must return a plane of the same length, since store
	 * reads every pixel index.
	 */
	public interface PlaneOp {
		double[] apply(double[] p, int w, int h);
	}

	// Replaces each colour plane p of the bitmap with op(p).
	public static int eachPlane(long handle, PlaneOp op) {
		BITMAPHANDLE b = bitmap(handle);
		// All three planes are read before any is replaced, so op sees the untouched colours of
		// each channel.
		double[][] p = planes(b);
		for (int c = 0; c < 3; c++)
			p[c] = op.apply(p[c], b.Width, b.Height);
		store(b, p);
		return SUCCESS;
	}

	public static double[][] planes(BITMAPHANDLE b) {
		// Planes hold red, green and blue as doubles indexed like Pixels, so filters may produce
		// fractions and overshoot until store.
		double[][] p = new double[3][b.Pixels.length];
		for (int i = 0; i < b.Pixels.length; i++) {
			int c = b.getRgb(i);
			p[0][i] = c >> 16 & 255;
			p[1][i] = c >> 8 & 255;
			p[2][i] = c & 255;
		}
		return p;
	}

	public static void store(BITMAPHANDLE b, double[][] p) {
		// Each value passes through clamp, which rounds fractions and cuts anything outside
		// 0..255.
		for (int i = 0; i < b.Pixels.length; i++)
			b.setRgb(i, clamp(p[0][i]) << 16 | clamp(p[1][i]) << 8 | clamp(p[2][i]));
	}

	public static double[] luminance(BITMAPHANDLE b) {
		// One BITMAPHANDLE.luminance value per pixel, indexed like Pixels.
		double[] l = new double[b.Pixels.length];
		for (int i = 0; i < l.length; i++)
			l[i] = BITMAPHANDLE.luminance(b.getRgb(i));
		return l;
	}

	public static long[] histogram(double[] levels) {
		// 256 bins; each level is rounded and clamped first, so 255.6 counts in bin 255 and -1 in
		// bin 0.
		long[] h = new long[256];
		for (double v : levels)
			h[clamp(v)]++;
		return h;
	}

	// Correlates p with the kw x kh kernel k, centred, edges repeated.
	public static double[] filter(double[] p, int w, int h, double[] k, int kw, int kh) {
		// The kernel is applied unflipped and kw / 2 places its centre: with kw 3 it covers
		// x-1..x+1, with kw 4 x-2..x+1.
		double[] out = new double[p.length];
		for (int y = 0; y < h; y++)
			for (int x = 0; x < w; x++) {
				double s = 0;
				for (int j = 0; j < kh; j++)
					for (int i = 0; i < kw; i++)
						s += k[j * kw + i] * at(p, w, h, x + i - kw / 2, y + j - kh / 2);
				out[y * w + x] = s;
			}
		return out;
	}

	private static double[] separable(double[] p, int w, int h, double[] k) {
		// A row pass then a column pass, equal to the 2-D kernel k[j]*k[i] at 2n instead of n
		// squared multiplications per pixel.
		return filter(filter(p, w, h, k, k.length, 1), w, h, k, 1, k.length);
	}

	public static double[] box(double[] p, int w, int h, int n) {
		double[] k = new double[n];
		// n weights of 1/n in each pass give the plain mean of the n x n window; for n 3 that is
		// nine pixels weighted 1/9.
		Arrays.fill(k, 1.0 / n);
		return separable(p, w, h, k);
	}

	public static double[] gaussian(double[] p, int w, int h, double sigma) {
		// The kernel reaches three sigma each side: sigma 1 gives r 3 and 7 taps.
		int r = (int) Math.ceil(sigma * 3);
		double[] k = new double[2 * r + 1];
		double s = 0;
		for (int i = -r; i <= r; i++)
			s += k[i + r] = Math.exp(-i * i / (2 * sigma * sigma));
		// Dividing by the sum makes the weights total 1, so flat areas keep their level.
		for (int i = 0; i < k.length; i++)
			k[i] /= s;
		return separable(p, w, h, k);
	}

	// The value at rank which (0 minimum, 0.5 median, 1 maximum) of each kw x kh window.
	public static double[] rank(double[] p, int w, int h, int kw, int kh, double which) {
		// Minimum and maximum are separable, since the maximum of row maxima is the window
		// maximum, so they run as two 1-D passes; any other rank sorts the full window.
		if ((which == 0 || which == 1) && kw > 1 && kh > 1)
			return rank(rank(p, w, h, kw, 1, which), w, h, 1, kh, which);
		double[] out = new double[p.length], win = new double[kw * kh];
		for (int y = 0; y < h; y++)
			for (int x = 0; x < w; x++) {
				for (int j = 0; j < kh; j++)
					for (int i = 0; i < kw; i++)
						win[j * kw + i] = at(p, w, h, x + i - kw / 2, y + j - kh / 2);
				Arrays.sort(win);
				// The rank index is rounded: a 3 x 3 median takes index round(0.5 * 8) = 4, the
				// fifth of nine sorted values.
				out[y * w + x] = win[(int) Math.round(which * (win.length - 1))];
			}
		return out;
	}

	public static int rankBitmap(long handle, int kw, int kh, double which) {
		// Refuses window sides below 1 and filters each colour plane separately.
		return kw < 1 || kh < 1 ? INVALID_PARAMETER : eachPlane(handle, (p, w, h) -> rank(p, w, h, kw, kh, which));
	}

	// Replaces the pixels with a width x height copy; the projective matrix m maps a new pixel (x, y) to its source
	// point, read bilinearly; outside the old bitmap it takes fill, or with fill -1 the old pixel.
	public static void warp(BITMAPHANDLE b, int width, int height, double[] m, int fill) {
		// The copy is taken first because set reshapes b, after which the source pixels would be
		// unavailable.
		BITMAPHANDLE old = b.copy();
		b.set(width, height, old.BitsPerPixel, old.Order);
		// HighBit is not among set's arguments, so it is carried over from the old bitmap.
		b.HighBit = old.HighBit;
		for (int y = 0; y < height; y++)
			for (int x = 0; x < width; x++) {
				// m is row-major 3x3; dividing by the third row's result makes the mapping
				// projective, and with 0, 0, 1 there it is affine.
				double d = m[6] * x + m[7] * y + m[8], sx = (m[0] * x + m[1] * y + m[2]) / d, sy = (m[3] * x + m[4] * y + m[5]) / d;
				int x0 = (int) Math.floor(sx), y0 = (int) Math.floor(sy);
				// Background colour: with fill -1 the old pixel at the same coordinates, or 0 past
				// the old edge; otherwise fill itself.
				int c = fill < 0 && x < old.Width && y < old.Height ? old.getRgb(y * old.Width + x) : Math.max(fill, 0);
				// x0 and y0 may be -1, so a point less than one pixel outside the top or left edge
				// still blends its inside neighbours.
				if (x0 >= -1 && y0 >= -1 && x0 < old.Width && y0 < old.Height) {
					double fx = sx - x0, fy = sy - y0, r = 0, g = 0, bl = 0, wsum = 0;
					// Bilinear weights of the four neighbours: for sx 2.25, sy 3.0, pixel (2,3)
					// gets 0.75 and (3,3) gets 0.25, and the lower row, weighted 0, is skipped.
					for (int j = 0; j < 2; j++)
						for (int i = 0; i < 2; i++) {
							int xx = x0 + i, yy = y0 + j;
							double wt = (i == 0 ? 1 - fx : fx) * (j == 0 ? 1 - fy : fy);
							// -1 marks a neighbour outside the old bitmap, which is left out of
							// the sums.
							int s = xx >= 0 && yy >= 0 && xx < old.Width && yy < old.Height ? old.getRgb(yy * old.Width + xx) : -1;
							if (s >= 0 && wt > 0) {
								r += wt * (s >> 16 & 255);
								g += wt * (s >> 8 & 255);
								bl += wt * (s & 255);
								wsum += wt;
							}
						}
					// The inside neighbours are used only when they carry over half the weight;
					// dividing by wsum rescales their weights to total 1.
					if (wsum > 0.5)
						c = clamp(r / wsum) << 16 | clamp(g / wsum) << 8 | clamp(bl / wsum);
				}
				b.setRgb(y * width + x, c);
			}
	}

	// Rotates by angle hundredths of a degree, clockwise, about the centre.
	public static void rotate(BITMAPHANDLE b, int angle, boolean resize, int fill) {
		// angle 9000 is 90 degrees.
		double a = Math.toRadians(angle / 100.0), cos = Math.cos(a), sin = Math.sin(a);
		int w = b.Width, h = b.Height;
		if (resize) {
			// Resize takes the bounding box of the turned rectangle: 100 x 50 at 90 degrees
			// becomes 50 x 100.
			w = (int) Math.round(Math.abs(b.Width * cos) + Math.abs(b.Height * sin));
			h = (int) Math.round(Math.abs(b.Width * sin) + Math.abs(b.Height * cos));
		}
		// Centres sit at (size - 1) / 2 in pixel coordinates, so a width of 4 turns about 1.5.
		double cx = (b.Width - 1) / 2.0, cy = (b.Height - 1) / 2.0, ncx = (w - 1) / 2.0, ncy = (h - 1) / 2.0;
		// The matrix rotates a new pixel's offset from the new centre and adds the old centre,
		// giving its source point.
		warp(b, w, h, new double[] { cos, sin, cx - cos * ncx - sin * ncy, -sin, cos, cy + sin * ncx - cos * ncy, 0, 0, 1 }, fill);
	}

	// Labels 4-connected regions whose neighbouring pixels i, j have same(i, j) != 0; returns the
	// label of each pixel, and the count of labels in the last entry.
	public static int[] label(int w, int h, IntBinaryOperator same) {
		// One extra entry holds the region count, and -1 marks pixels not yet visited.
		int[] l = new int[w * h + 1];
		Arrays.fill(l, -1);
		int n = 0;
		ArrayDeque<Integer> queue = new ArrayDeque<>();
		// Each unvisited pixel in scan order seeds a new breadth-first fill, so labels run from 0
		// in order of each region's first pixel.
		for (int s = 0; s < w * h; s++) {
			if (l[s] >= 0)
				continue;
			l[s] = n;
			queue.add(s);
			while (!queue.isEmpty()) {
				int i = queue.poll(), x = i % w;
				// Left and right neighbours become -1 at row ends so rows do not wrap; i - w is
				// negative in the top row and fails the j >= 0 test.
				for (int j : new int[] { x > 0 ? i - 1 : -1, x < w - 1 ? i + 1 : -1, i - w, i + w < w * h ? i + w : -1 })
					if (j >= 0 && l[j] < 0 && same.applyAsInt(i, j) != 0) {
						// j is labelled as it is queued, so it is never queued twice; same is
						// asked with i labelled and j not, and a pixel joins the first region that
						// reaches it.
						l[j] = n;
						queue.add(j);
					}
			}
			n++;
		}
		l[w * h] = n;
		return l;
	}

	// Thresholds that split the 256 levels of hist into the given number of classes with the
	// largest between-class variance (Otsu), found by dynamic programming.
	public static int[] otsu(long[] hist, int classes) {
		// Prefix sums: n[i] counts the pixels below level i and s[i] sums their levels, so any
		// class [st, e) costs two subtractions.
		double[] n = new double[257], s = new double[257];
		for (int i = 0; i < 256; i++) {
			n[i + 1] = n[i] + hist[i];
			s[i + 1] = s[i] + (double) hist[i] * i;
		}
		// best[k][e] is the top score for levels 0..e-1 split into k classes, -1 where
		// unreachable, and from keeps where the last class starts.
		double[][] best = new double[classes + 1][257];
		int[][] from = new int[classes + 1][257];
		for (double[] row : best)
			Arrays.fill(row, -1);
		best[0][0] = 0;
		for (int k = 1; k <= classes; k++)
			for (int e = 1; e <= 256; e++)
				for (int st = k - 1; st < e; st++) {
					// st starts at k - 1 so each earlier class owns at least one level;
					// unreachable states are skipped.
					if (best[k - 1][st] < 0)
						continue;
					// A class adds its level sum squared over its count; the total mean is fixed,
					// so maximising this maximises between-class variance, and an empty class adds
					// 0.
					double cn = n[e] - n[st], v = best[k - 1][st] + (cn > 0 ? (s[e] - s[st]) * (s[e] - s[st]) / cn : 0);
					// Strict > keeps the lowest start among equal scores.
					if (v > best[k][e]) {
						best[k][e] = v;
						from[k][e] = st;
					}
				}
		// Backtracking from 256 gives the first level of classes 2..classes, in ascending order; 2
		// classes yield a single threshold.
		int[] t = new int[classes - 1];
		for (int k = classes, e = 256; k > 1; k--)
			t[k - 2] = e = from[k][e];
		return t;
	}

	public static int FillBitmap(long handle, int rgb) {
		// Every pixel becomes rgb through map, whatever its old value.
		return map(handle, c -> rgb);
	}

	public static int CropBitmap(long handle, int x, int y, int width, int height) {
		BITMAPHANDLE b = bitmap(handle);
		if (!inside(b, x, y, width, height))
			return INVALID_PARAMETER;
		// A pure translation: each new pixel lands exactly on the source pixel offset by x and y,
		// with weight 1, so pixels copy unchanged and the fill 0 never shows.
		warp(b, width, height, new double[] { 1, 0, x, 0, 1, y, 0, 0, 1 }, 0);
		return SUCCESS;
	}

	public static int FlipBitmap(long handle, boolean horizontal) {
		BITMAPHANDLE b = bitmap(handle);
		// The copy is read while Pixels is rewritten, because mirroring in place would read values
		// already moved; raw Pixels values move without colour conversion.
		int[] p = b.Pixels.clone();
		for (int y = 0; y < b.Height; y++)
			for (int x = 0; x < b.Width; x++)
				b.Pixels[y * b.Width + x] = horizontal ? p[y * b.Width + b.Width - 1 - x] : p[(b.Height - 1 - y) * b.Width + x];
		return SUCCESS;
	}

	public static int SizeBitmap(long handle, int width, int height, int flags) {
		BITMAPHANDLE b = bitmap(handle);
		if (width < 1 || height < 1)
			return INVALID_PARAMETER;
		// The planes are read before set reshapes the bitmap below.
		double[][] p = planes(b), q = new double[3][width * height];
		// Pixel centres map as (x + 0.5) * sx - 0.5: halving a width of 4 gives sx 2 and puts new
		// pixel 0 at 0.5, between old pixels 0 and 1.
		double sx = (double) b.Width / width, sy = (double) b.Height / height;
		for (int y = 0; y < height; y++)
			for (int x = 0; x < width; x++) {
				double fx = (x + 0.5) * sx - 0.5, fy = (y + 0.5) * sy - 0.5;
				int x0 = (int) Math.floor(fx), y0 = (int) Math.floor(fy);
				// Samples the 4 x 4 neighbourhood x0-1..x0+2 with edges repeated by at; negative
				// cubic weights can overshoot, which store clamps.
				for (int j = -1; j < 3; j++)
					for (int i = -1; i < 3; i++) {
						double wt = cubic(fx - x0 - i) * cubic(fy - y0 - j);
						for (int c = 0; c < 3; c++)
							q[c][y * width + x] += wt * at(p[c], b.Width, b.Height, x0 + i, y0 + j);
					}
			}
		b.set(width, height, b.BitsPerPixel, b.Order);
		store(b, q);
		return SUCCESS;
	}

	/**
	 * Cubic convolution weight: 1 at t 0, 0 at t 1 and from t 2 on, so a sample landing on a
	 * source pixel copies it exactly.
	 */
	private static double cubic(double t) {
		t = Math.abs(t);
		return t < 1 ? 1.5 * t * t * t - 2.5 * t * t + 1 : t < 2 ? -0.5 * t * t * t + 2.5 * t * t - 4 * t + 2 : 0;
	}

	// Shuffles the rectangle's pixels with swaps drawn from the key; DECRYPT undoes them in reverse.
	public static int ScrambleBitmap(long handle, int x, int y, int width, int height, int key, int flags) {
		BITMAPHANDLE b = bitmap(handle);
		if (!inside(b, x, y, width, height))
			return INVALID_PARAMETER;
		int n = width * height;
		// A Fisher-Yates draw puts swaps[i] in 0..i; Random seeded with the same key repeats the
		// list, so both directions see the same swaps.
		int[] swaps = new int[n];
		Random random = new Random(key);
		for (int i = n - 1; i > 0; i--)
			swaps[i] = random.nextInt(i + 1);
		boolean decrypt = flags == ScrambleCommandFlags.DECRYPT.getValue();
		// Scrambling applies the swaps from n - 1 down to 1, unscrambling from 1 up; each swap is
		// its own inverse, so the reversed order restores every pixel, and flags other than
		// DECRYPT scramble.
		for (int k = 1; k < n; k++) {
			int i = decrypt ? k : n - k, j = swaps[i];
			// Rectangle index i maps to column x + i % width and row y + i / width of the bitmap.
			int a = (y + i / width) * b.Width + x + i % width, c = (y + j / width) * b.Width + x + j % width, t = b.Pixels[a];
			b.Pixels[a] = b.Pixels[c];
			b.Pixels[c] = t;
		}
		return SUCCESS;
	}

	public static int RotateBitmap(long handle, int angle, int flags, int fill) {
		// Only flags equal to RESIZE's value 1 grow the canvas.
		rotate(bitmap(handle), angle, flags == RotateCommandFlags.RESIZE.getValue(), fill);
		return SUCCESS;
	}

	// Shears by angle hundredths of a degree (under 90), the canvas growing to fit.
	public static int ShearBitmap(long handle, int angle, boolean horizontal, int fill) {
		BITMAPHANDLE b = bitmap(handle);
		// The tangent grows without bound near 90 degrees, so 9000 hundredths and beyond are
		// refused.
		if (Math.abs(angle) >= 9000)
			return INVALID_PARAMETER;
		double t = Math.tan(Math.toRadians(angle / 100.0));
		// Growth is the largest shift: 45 degrees on 100 rows gives tan 1 and 100 extra columns.
		int grow = (int) Math.ceil(Math.abs(t) * (horizontal ? b.Height : b.Width));
		// For negative angles the offset moves sources by the growth, so the top row lands at the
		// far side and every row stays inside the widened canvas.
		double o = t < 0 ? -grow : 0;
		if (horizontal)
			warp(b, b.Width + grow, b.Height, new double[] { 1, -t, o, 0, 1, 0, 0, 0, 1 }, fill);
		else
			warp(b, b.Width, b.Height + grow, new double[] { 1, 0, 0, -t, 1, o, 0, 0, 1 }, fill);
		return SUCCESS;
	}

	/**
	 * Error diffusion taps as {dx, dy, weight}; the weights sum to 32, the divisor used below.
	 */
	private static final int[][] SIERRA = { { 1, 0, 5 }, { 2, 0, 3 }, { -2, 1, 2 }, { -1, 1, 4 }, { 0, 1, 5 }, { 1, 1, 4 }, { 2, 1, 2 }, { -1, 2, 2 }, { 0, 2, 3 }, { 1, 2, 2 } };

	// 8, 12 or 16 bits GRAY: grey at that depth; 24 bits colour: 8 bits a channel; 16 bits colour:
	// 5 bits a channel, with Sierra error diffusion when asked.
	public static int ColorResolutionBitmap(long handle, int bitsPerPixel, RasterByteOrder order, RasterDitheringMethod dither) {
		BITMAPHANDLE b = bitmap(handle);
		boolean gray = order == RasterByteOrder.GRAY;
		// Grey accepts 8, 12 or 16 bits and colour 16 or 24; anything else fails before the bitmap
		// changes.
		if (gray ? bitsPerPixel != 8 && bitsPerPixel != 12 && bitsPerPixel != 16 : bitsPerPixel != 16 && bitsPerPixel != 24)
			return INVALID_BITS_PER_PIXEL;
		// The snapshot keeps the source colours after set reformats b.
		BITMAPHANDLE old = b.copy();
		b.set(old.Width, old.Height, bitsPerPixel, order);
		if (gray || bitsPerPixel == 24) {
			// Each pixel is copied as 0xRRGGBB from the old bitmap's getRgb into the reformatted
			// bitmap's setRgb.
			for (int i = 0; i < b.Pixels.length; i++)
				b.setRgb(i, old.getRgb(i));
			return SUCCESS;
		}
		double[][] p = planes(old);
		int w = b.Width;
		for (int i = 0; i < p[0].length; i++) {
			int c = 0;
			for (int k = 0; k < 3; k++) {
				// Reduces the channel to 5 bits and widens it back by repeating its top bits: 200
				// gives v 25 and q 206, and 255 stays 255.
				int v = clamp(p[k][i]) >> 3, q = v << 3 | v >> 2;
				c = c << 8 | q;
				if (dither == RasterDitheringMethod.SIERRA)
					for (int[] s : SIERRA) {
						// x guards against wrapping into the next row and j against running past
						// the last; only pixels ahead in scan order receive error, measured from
						// the possibly corrected value so it carries forward.
						int x = i % w + s[0], j = i + s[1] * w + s[0];
						if (x >= 0 && x < w && j < p[k].length)
							p[k][j] += (p[k][i] - q) * s[2] / 32;
					}
			}
			// Pixels takes the widened 0xRRGGBB colour directly rather than through setRgb.
			b.Pixels[i] = c;
		}
		return SUCCESS;
	}
}
