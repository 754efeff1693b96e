/*
 * Pixel layouts of BITMAPHANDLE: BGR stores 0xRRGGBB, and GRAY stores a grey level.
 */
package belvira;

public enum RasterByteOrder {
	BGR, GRAY
}
