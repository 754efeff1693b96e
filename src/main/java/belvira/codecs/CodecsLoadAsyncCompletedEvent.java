/*
 * Reports a finished loadAsync with either the image or the exception set and the other null; it
 * is never marked cancelled.
 */
package belvira.codecs;

import belvira.LeadEvent;
import belvira.RasterImage;

public class CodecsLoadAsyncCompletedEvent extends LeadEvent {
	private static final long serialVersionUID = 1L;
	/**
	 * Because the field is transient, serializing the event drops the image.
	 */
	private final transient RasterImage _image;
	private final RuntimeException _error;

	public CodecsLoadAsyncCompletedEvent(Object source, RasterImage image, RuntimeException error) {
		super(source);
		_image = image;
		_error = error;
	}

	public RasterImage getImage() { return _image; }
	public boolean getCancelled() { return false; }
	public RuntimeException getError() { return _error; }
}
