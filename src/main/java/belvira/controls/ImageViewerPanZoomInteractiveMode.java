/*
 * Turns touches into viewer pans and zooms by comparing each event with the last one kept.
 */
package belvira.controls;

import android.view.MotionEvent;

// One finger pans, two pinch to zoom.
public class ImageViewerPanZoomInteractiveMode extends ImageViewerInteractiveMode {
	private float _x, _y, _span;

	boolean onTouch(RasterImageViewer viewer, MotionEvent event) {
		float x = event.getX(), y = event.getY(), span = event.getPointerCount() > 1 ? (float) Math.hypot(event.getX(1) - x, event.getY(1) - y) : 0;
		if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
			// A span that grows from 100 to 200 zooms by 2 around the first pointer; with one
			// finger, the span is 0 and the view pans.
			if (span > 0 && _span > 0)
				viewer.zoomBy(span / _span, x, y);
			else
				viewer.panBy(x - _x, y - _y);
		}
		_x = x;
		_y = y;
		_span = span;
		return true;
	}
}
