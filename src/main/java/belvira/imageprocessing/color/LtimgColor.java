package belvira.imageprocessing.color;

import static belvira.imageprocessing.Ltimg.*;

import belvira.BITMAPHANDLE;
import belvira.RasterByteOrder;
import belvira.RasterColor;
import belvira.imageprocessing.Ltimg;
import belvira.ltkrn;

// Kernel of belvira.imageprocessing.color. Angles are in degrees unless said otherwise; hue,
// saturation and intensity changes of the HSI commands are degrees and percents.
public class LtimgColor {
	static double[] hsv(int c) {
		double r = (c >> 16 & 255) / 255.0, g = (c >> 8 & 255) / 255.0, b = (c & 255) / 255.0;
		double max = Math.max(r, Math.max(g, b)), d = max - Math.min(r, Math.min(g, b));
		double h = d == 0 ? 0 : max == r ? (g - b) / d : max == g ? 2 + (b - r) / d : 4 + (r - g) / d;
		return new double[] { (h * 60 + 360) % 360, max == 0 ? 0 : d / max, max };
	}

	static int rgb(double h, double s, double v) {
		h = ((h % 360) + 360) % 360 / 60;
		s = Math.max(0, Math.min(1, s));
		v = Math.max(0, Math.min(1, v)) * 255;
		double f = h - Math.floor(h), p = v * (1 - s), q = v * (1 - s * f), t = v * (1 - s * (1 - f));
		double[][] rgb = { { v, t, p }, { q, v, p }, { p, v, t }, { p, q, v }, { t, p, v }, { v, p, q } };
		double[] c = rgb[(int) h % 6];
		return clamp(c[0]) << 16 | clamp(c[1]) << 8 | clamp(c[2]);
	}

	// Shifts the hue by dh degrees and scales saturation and value by ds and dv percent.
	static int shift(int c, double dh, double ds, double dv) {
		double[] f = hsv(c);
		return rgb(f[0] + dh, f[1] * (1 + ds / 100), f[2] * (1 + dv / 100));
	}

	// 1 inside [low, high] of the hue circle, 0 outside [outerLow, outerHigh], linear between.
	static double inRange(double h, int outerLow, int outerHigh, int low, int high) {
		if (arc(low, h) <= arc(low, high))
			return 1;
		if (arc(outerLow, h) > arc(outerLow, outerHigh))
			return 0;
		double before = arc(h, low), after = arc(high, h);
		return before < after ? 1 - before / Math.max(1, arc(outerLow, low)) : 1 - after / Math.max(1, arc(high, outerHigh));
	}

	private static double arc(double from, double to) {
		return ((to - from) % 360 + 360) % 360;
	}

	public static int ChangeHueSatIntBitmap(long handle, int hue, int saturation, int intensity, HSIDATA[] data, int count, int flags) {
		return map(handle, c -> {
			double h = hue, s = saturation, v = intensity, at = hsv(c)[0];
			for (int i = 0; i < count; i++) {
				double w = inRange(at, data[i]._nOuterLow, data[i]._nOuterHigh, data[i]._nInnerLow, data[i]._nInnerHigh);
				h += w * data[i]._nHue;
				s += w * data[i]._nSaturation;
				v += w * data[i]._nIntensity;
			}
			return shift(c, h, s, v);
		});
	}

	public static int ColorReplaceBitmap(long handle, COLORREPLACE[] colors, int count, int hue, int saturation, int brightness, int flags) {
		return map(handle, c -> {
			for (int i = 0; i < count; i++) {
				if (distance(c, colors[i]._crColor) <= colors[i]._uFuzziness)
					return shift(c, hue, saturation, brightness);
			}
			return c;
		});
	}

	// Fills each handle with one 8-bit grey plane: red, green, blue, or cyan, magenta, yellow, black.
	public static int ColorSeparateBitmap(long handle, long[] handles, int type) {
		BITMAPHANDLE b = bitmap(handle);
		boolean cmyk = type == ColorSeparateCommandType.CMYK.getValue();
		if (handles.length != (cmyk ? 4 : 3))
			return INVALID_PARAMETER;
		for (int k = 0; k < handles.length; k++) {
			BITMAPHANDLE plane = ltkrn.get(handles[k]);
			plane.set(b.Width, b.Height, 8, RasterByteOrder.GRAY);
			for (int i = 0; i < b.Pixels.length; i++) {
				int c = b.getRgb(i);
				plane.Pixels[i] = cmyk ? clamp(ink(c, k) * 255) : c >> (16 - 8 * k) & 255;
			}
		}
		return SUCCESS;
	}

	// Gives each pixel the colour lut[luminance]; MIX_WITH_OLD_VALUE averages it with the old pixel.
	static int tone(long handle, int[] lut, int type) {
		boolean mix = type == GrayScaleToDuotoneCommandMixingType.MIX_WITH_OLD_VALUE.getValue();
		return map(handle, c -> {
			int n = lut[BITMAPHANDLE.luminance(c)];
			return mix ? ((c >> 1 & 0x7F7F7F) + (n >> 1 & 0x7F7F7F)) : n;
		});
	}

	// A lut through the colour stops spread evenly over the 256 levels.
	static int[] ramp(int... stops) {
		int[] lut = new int[256];
		for (int l = 0; l < 256; l++) {
			double at = l * (stops.length - 1) / 255.0, f = at - Math.floor(at);
			int a = stops[(int) at], b = stops[Math.min(stops.length - 1, (int) at + 1)], c = 0;
			for (int s = 16; s >= 0; s -= 8)
				c |= clamp((a >> s & 255) * (1 - f) + (b >> s & 255) * f) << s;
			lut[l] = c;
		}
		return lut;
	}

	static int[] rgbs(RasterColor[] colors, int from, int count) {
		int[] c = new int[count];
		for (int i = 0; i < count; i++)
			c[i] = colors[from + i].toRgb();
		return c;
	}

	public static int GrayScaleToDuotone(long handle, RasterColor[] newColor, int rgb, int type) {
		return tone(handle, newColor != null ? ramp(rgbs(newColor, 0, newColor.length)) : ramp(0, rgb), type);
	}

	// MONOTONE uses one colour, each further tone type one more; the gradient, when given, holds
	// the colour of each level in its first 256 entries.
	public static int GrayScaleToMultitone(long handle, int tone, int distribution, RasterColor[] colors, RasterColor[] gradient, int type) {
		if (gradient != null && gradient.length >= 256)
			return tone(handle, rgbs(gradient, 0, 256), type);
		if (colors == null || colors.length < tone + 1)
			return INVALID_PARAMETER;
		int[] stops = new int[tone + 2];
		System.arraycopy(rgbs(colors, 0, tone + 1), 0, stops, 1, tone + 1);
		return tone(handle, ramp(stops), type);
	}

	public static int GetBitmapHistogram(long handle, long[] histogram, int length, int channel) {
		BITMAPHANDLE b = bitmap(handle);
		if ((channel & HistogramCommandFlags.MASTER.getValue()) == 0 || length != histogram.length)
			return INVALID_PARAMETER;
		boolean gray = b.Order == RasterByteOrder.GRAY;
		long levels = gray ? 1L << (b.HighBit - b.LowBit + 1) : 256;
		for (int i = 0; i < b.Pixels.length; i++)
			histogram[(int) Math.min(length - 1, (gray ? b.Pixels[i] : BITMAPHANDLE.luminance(b.Pixels[i])) * (long) length / levels)]++;
		return SUCCESS;
	}

	public static int IntensityDetectBitmap(long handle, int low, int high, int inColorRef, int outColorRef, int channel, int flags) {
		int in = Integer.reverseBytes(inColorRef) >>> 8, out = Integer.reverseBytes(outColorRef) >>> 8;
		return map(handle, c -> BITMAPHANDLE.luminance(c) >= low && BITMAPHANDLE.luminance(c) <= high ? in : out);
	}

	// Entries: reds, yellows, greens, cyans, blues, magentas, whites, neutrals, blacks. Each adds
	// its percents of full ink to the cyan, magenta and yellow (black to all three) of the pixels
	// in its range, weighted by how far they belong to it.
	public static int SelectiveColorBitmap(long handle, SelectiveColorInfoStruct[] info, int flags) {
		if (info == null || info.length != 9)
			return INVALID_PARAMETER;
		return map(handle, c -> {
			int r = c >> 16 & 255, g = c >> 8 & 255, b = c & 255, max = Math.max(r, Math.max(g, b)), min = Math.min(r, Math.min(g, b));
			double[] w = new double[9];
			w[(int) Math.round(hsv(c)[0] / 60) % 6] = (max - min) / 255.0;
			w[6] = Math.max(0, min - 128) / 127.0;
			w[7] = 1 - Math.abs(max + min - 255) / 255.0;
			w[8] = Math.max(0, 128 - max) / 128.0;
			double[] ink = { 255 - r, 255 - g, 255 - b };
			for (int i = 0; i < 9; i++) {
				ink[0] += w[i] * (info[i]._cCyan + info[i]._cBlack) * 2.55;
				ink[1] += w[i] * (info[i]._cMagenta + info[i]._cBlack) * 2.55;
				ink[2] += w[i] * (info[i]._cYellow + info[i]._cBlack) * 2.55;
			}
			return clamp(255 - ink[0]) << 16 | clamp(255 - ink[1]) << 8 | clamp(255 - ink[2]);
		});
	}

	public static int AdaptiveContrastBitmap(long handle, int dimension, int amount, AdaptiveContrastCommandType type) {
		if (dimension < 1)
			return INVALID_PARAMETER;
		return eachPlane(handle, (p, w, h) -> {
			double[] mean = box(p, w, h, dimension);
			for (int i = 0; i < mean.length; i++)
				mean[i] += (p[i] - mean[i]) * (1 + amount / 100.0);
			return mean;
		});
	}

	// Maps the blue-yellow chroma axis to angleA and the red-cyan axis to 90 degrees past angleB
	// (hundredths of a degree); equal angles turn every hue by that angle.
	public static int AdjustTintBitmap(long handle, int angleA, int angleB) {
		double a = Math.toRadians(angleA / 100.0), b = Math.toRadians(angleB / 100.0);
		return map(handle, c -> {
			int r = c >> 16 & 255, g = c >> 8 & 255, bl = c & 255;
			double y = 0.299 * r + 0.587 * g + 0.114 * bl, u = bl - y, v = r - y;
			double u2 = u * Math.cos(a) - v * Math.sin(b), v2 = u * Math.sin(a) + v * Math.cos(b);
			double g2 = y - (0.114 * u2 + 0.299 * v2) / 0.587;
			return clamp(y + v2) << 16 | clamp(g2) << 8 | clamp(y + u2);
		});
	}

	// Stretches the range of each channel, or with one map for all of them the intensity range,
	// to 0..255.
	static int stretch(long handle, boolean perChannel) {
		BITMAPHANDLE b = bitmap(handle);
		double[][] p = planes(b);
		double[] l = luminance(b);
		for (int c = 0; c < 3; c++) {
			double[] from = perChannel ? p[c] : l;
			double min = 255, max = 0;
			for (double v : from) {
				min = Math.min(min, v);
				max = Math.max(max, v);
			}
			for (int i = 0; i < l.length; i++)
				p[c][i] = max > min ? (p[c][i] - min) * 255 / (max - min) : p[c][i];
		}
		store(b, p);
		return SUCCESS;
	}

	public static int AutoColorLevelBitmap(long handle, AutoColorLevelCommandType type, int flags) {
		return stretch(handle, true);
	}

	public static int StretchIntensityBitmap(long handle) {
		return stretch(handle, false);
	}

	// The angle is in hundredths of a degree.
	public static int ChangeHueBitmap(long handle, int angle) {
		return map(handle, c -> shift(c, angle / 100.0, 0, 0));
	}

	// The change is in tenths of a percent.
	public static int ChangeSaturationBitmap(long handle, int change) {
		return map(handle, c -> shift(c, 0, change / 10.0, 0));
	}

	// Each change is on a -1000..1000 scale.
	public static int ContrastBrightnessIntensityBitmap(long handle, int contrast, int brightness, int intensity) {
		return mapChannels(handle, v -> (int) Math.round((((v - 128) * (1000.0 + contrast) / 1000 + 128) + brightness * 0.255) * (1000.0 + intensity) / 1000));
	}

	public static int DesaturateBitmap(long handle) {
		return map(handle, c -> BITMAPHANDLE.luminance(c) * 0x010101);
	}

	// Black where a pixel is darker than the mean of its window by more than localContrast.
	public static int DynamicBinaryBitmap(long handle, int dimension, int localContrast) {
		BITMAPHANDLE b = bitmap(handle);
		if (dimension < 1)
			return INVALID_PARAMETER;
		double[] l = luminance(b), mean = box(l, b.Width, b.Height, dimension);
		for (int i = 0; i < l.length; i++)
			b.setRgb(i, mean[i] - l[i] > localContrast ? 0 : 0xFFFFFF);
		return SUCCESS;
	}

	// The gamma is in hundredths.
	public static int GammaCorrectBitmap(long handle, int gamma) {
		if (gamma <= 0)
			return INVALID_PARAMETER;
		return mapChannels(handle, v -> (int) Math.round(255 * Math.pow(v / 255.0, 100.0 / gamma)));
	}

	public static int InvertBitmap(long handle) {
		return mapChannels(handle, v -> 255 - v);
	}

	public static int PosterizeBitmap(long handle, int levels) {
		if (levels < 2 || levels > 256)
			return INVALID_PARAMETER;
		return mapChannels(handle, v -> Math.round(v * (levels - 1) / 255f) * 255 / (levels - 1));
	}

	public static int SolarizeBitmap(long handle, int threshold) {
		return mapChannels(handle, v -> v > threshold ? 255 - v : v);
	}
}
