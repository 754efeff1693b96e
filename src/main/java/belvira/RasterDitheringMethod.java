/*
 * Dithering choices that ColorResolutionCommand passes to Ltimg.ColorResolutionBitmap.
 */
package belvira;

public enum RasterDitheringMethod {
	NONE, SIERRA
}
