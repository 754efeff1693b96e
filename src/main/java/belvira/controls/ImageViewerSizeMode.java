/*
 * Modes for RasterImageViewer.zoom, whose one value is FIT.
 */
package belvira.controls;

public enum ImageViewerSizeMode {
	FIT
}
