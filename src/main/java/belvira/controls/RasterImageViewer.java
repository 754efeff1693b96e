/*
 * Maps image pixels to view pixels as image times _scale plus the offset, the mapping both onDraw
 * and convertRect use. Fit mode recomputes that mapping from the view and image sizes before each
 * draw, pan, zoom or conversion. A touch pan or pinch first takes the fitted values and then
 * leaves fit mode so they stick.
 */
package belvira.controls;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import belvira.LeadPointD;
import belvira.LeadRectD;
import belvira.RasterImage;
import belvira.converters.ConvertToImageOptions;
import belvira.converters.RasterImageConverter;

// Draws the image scaled by _scale and moved by _dx, _dy; in FIT mode the scale follows the size.
public class RasterImageViewer extends View {
	private RasterImage _image;
	private Bitmap _bitmap;
	private ImageViewerInteractiveMode _mode;
	private int _resetOptions = ImageViewerNewImageResetOptions.ALL.getValue();
	private int _updating;
	private boolean _fit;
	/**
	 * _factor scales the fitted size; _dx and _dy are where the image's top-left corner sits in
	 * the view.
	 */
	private double _factor = 1, _scale = 1, _dx, _dy;

	public RasterImageViewer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RasterImage getImage() {
		return _image;
	}

	public void setImage(RasterImage image) {
		_image = image;
		// The bitmap is converted once here, so later pixel changes show only after setImage is
		// called again.
		_bitmap = image == null ? null : RasterImageConverter.convertToBitmap(image, ConvertToImageOptions.NONE.getValue());
		if (_resetOptions == ImageViewerNewImageResetOptions.ALL.getValue()) {
			_fit = false;
			_scale = 1;
			_dx = _dy = 0;
		}
		invalidate();
	}

	public void setNewImageResetOptions(int options) {
		_resetOptions = options;
	}

	public ImageViewerInteractiveMode getTouchInteractiveMode() {
		return _mode;
	}

	public void setTouchInteractiveMode(ImageViewerInteractiveMode mode) {
		_mode = mode;
		invalidate();
	}

	public LeadPointD getDefaultZoomOrigin() {
		return new LeadPointD(getWidth() / 2.0, getHeight() / 2.0);
	}

	public void zoom(ImageViewerSizeMode mode, double factor, LeadPointD origin) {
		_fit = true;
		_factor = factor;
		invalidate();
	}

	private void layoutFit() {
		// Until the view has been laid out its width is 0, and the last values stay.
		if (_fit && _image != null && getWidth() > 0) {
			// For an 800x600 view and a 400x400 image at factor 1, the scale is min(2, 1.5) = 1.5,
			// and the image is centred with _dx 100 and _dy 0.
			_scale = _factor * Math.min((double) getWidth() / _image.getWidth(), (double) getHeight() / _image.getHeight());
			_dx = (getWidth() - _image.getWidth() * _scale) / 2;
			_dy = (getHeight() - _image.getHeight() * _scale) / 2;
		}
	}

	void panBy(double dx, double dy) {
		layoutFit();
		_fit = false;
		_dx += dx;
		_dy += dy;
		invalidate();
	}

	void zoomBy(double factor, double x, double y) {
		layoutFit();
		_fit = false;
		_scale *= factor;
		// Keeps the image point under (x, y) in place: with _dx 100, x 300 and factor 2, _dx
		// becomes 300 - 200*2 = -100.
		_dx = x - (x - _dx) * factor;
		_dy = y - (y - _dy) * factor;
		invalidate();
	}

	public LeadRectD convertRect(CoordinateType from, CoordinateType to, LeadRectD rect) {
		layoutFit();
		if (from == to)
			return rect;
		if (from == CoordinateType.CONTROL)
			return LeadRectD.fromLTRB((rect.left - _dx) / _scale, (rect.top - _dy) / _scale, (rect.right - _dx) / _scale, (rect.bottom - _dy) / _scale);
		return LeadRectD.fromLTRB(rect.left * _scale + _dx, rect.top * _scale + _dy, rect.right * _scale + _dx, rect.bottom * _scale + _dy);
	}

	public void beginUpdate() {
		_updating++;
	}

	public void endUpdate() {
		// Calls nest. The count never drops below zero, and the view repaints only when the count
		// reaches zero.
		_updating = Math.max(0, _updating - 1);
		invalidate();
	}

	@Override
	public void invalidate() {
		if (_updating == 0)
			super.invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		layoutFit();
		if (_bitmap != null) {
			Matrix matrix = new Matrix();
			matrix.setScale((float) _scale, (float) _scale);
			matrix.postTranslate((float) _dx, (float) _dy);
			canvas.drawBitmap(_bitmap, matrix, null);
		}
		if (_mode != null)
			_mode.draw(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// When a mode is set, it takes every touch.
		return _mode != null ? _mode.onTouch(this, event) : super.onTouchEvent(event);
	}
}
