/*
 * Tracks one drag from touch down until up or cancel. It keeps the start and the latest point,
 * tells the listeners at each step, and has the viewer redraw so that draw paints the band over
 * the image.
 */
package belvira.controls;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import belvira.LeadPointD;

// A drag draws a band and reports its corners, in control coordinates.
public class ImageViewerRubberBandInteractiveMode extends ImageViewerInteractiveMode {
	private final List<ImageViewerRubberBandListener> _listeners = new ArrayList<>();
	private final Paint _paint = new Paint();
	private LeadPointD _start, _end;

	public ImageViewerRubberBandInteractiveMode() {
		_paint.setStyle(Paint.Style.STROKE);
		_paint.setColor(Color.YELLOW);
		_paint.setStrokeWidth(3);
	}

	public void addImageViewerRubberBandListener(ImageViewerRubberBandListener listener) {
		_listeners.add(listener);
	}

	boolean onTouch(RasterImageViewer viewer, MotionEvent event) {
		LeadPointD point = new LeadPointD(event.getX(), event.getY());
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN)
			_start = point;
		// Moves that come before a down, or after the band has ended, are ignored.
		if (_start == null)
			return true;
		_end = point;
		// Every event of one drag shares the same start point as its first corner.
		ImageViewerRubberBandEvent e = new ImageViewerRubberBandEvent(viewer, _start, _end);
		for (ImageViewerRubberBandListener listener : new ArrayList<>(_listeners)) {
			if (action == MotionEvent.ACTION_DOWN)
				listener.onRubberBandStarted(e);
			else if (action == MotionEvent.ACTION_MOVE)
				listener.onRubberBandWorking(e);
			else if (action == MotionEvent.ACTION_UP)
				listener.onRubberBandCompleted(e);
		}
		// A cancel ends the band without telling listeners. Clearing the start also hides the band
		// on the next draw.
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
			_start = null;
		viewer.invalidate();
		return true;
	}

	void draw(Canvas canvas) {
		// Min and max order the corners, so a drag up and to the left still draws a proper
		// rectangle; _end is always set whenever _start is.
		if (_start != null)
			canvas.drawRect((float) Math.min(_start.getX(), _end.getX()), (float) Math.min(_start.getY(), _end.getY()), (float) Math.max(_start.getX(), _end.getX()), (float) Math.max(_start.getY(), _end.getY()), _paint);
	}
}
