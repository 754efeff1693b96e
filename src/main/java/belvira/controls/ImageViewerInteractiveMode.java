package belvira.controls;

import android.graphics.Canvas;
import android.view.MotionEvent;

// What a touch on the viewer does.
public abstract class ImageViewerInteractiveMode {
	abstract boolean onTouch(RasterImageViewer viewer, MotionEvent event);

	void draw(Canvas canvas) {
	}
}
