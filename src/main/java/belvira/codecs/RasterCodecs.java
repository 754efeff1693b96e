/*
 * Reads image files into 24-bit BGR RasterImages and writes a RasterImage's current page as PNG.
 * loadAsync runs load on a new thread and posts the event back to the caller's Looper, where the
 * listeners registered at that moment are called. load takes its size limit from
 * getLoadDocumentDataOptions. dispose stops new loads.
 */
package belvira.codecs;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import belvira.BITMAPHANDLE;
import belvira.ILeadStream;
import belvira.RasterByteOrder;
import belvira.RasterException;
import belvira.RasterExceptionCode;
import belvira.RasterImage;
import belvira.converters.ConvertToImageOptions;
import belvira.converters.RasterImageConverter;

// Decodes and encodes images with Android's BitmapFactory and Bitmap.compress.
public class RasterCodecs {
	private final List<CodecsLoadAsyncCompletedListener> _listeners = new ArrayList<>();
	private final InternalCodecsLoadDocumentDataOptions _loadDocumentDataOptions = new InternalCodecsLoadDocumentDataOptions();
	private boolean _disposed;

	public InternalCodecsLoadDocumentDataOptions getLoadDocumentDataOptions() {
		return _loadDocumentDataOptions;
	}

	public void addLoadAsyncCompletedListener(CodecsLoadAsyncCompletedListener listener) {
		_listeners.add(listener);
	}

	// Loads off the calling thread, then reports to the listeners on it.
	public void loadAsync(ILeadStream stream, int bitsPerPixel, CodecsLoadByteOrder order, int firstPage, int lastPage, Object userState) {
		if (_disposed)
			throw new IllegalStateException("RasterCodecs is disposed");
		// The Handler binds to the calling thread's Looper, so that thread must run one, as the
		// main thread does.
		Handler handler = new Handler(Looper.myLooper());
		new Thread(() -> {
			RasterImage image = null;
			RuntimeException error = null;
			try {
				image = load(stream.getPath(), bitsPerPixel);
			} catch (RuntimeException e) {
				error = e;
			}
			CodecsLoadAsyncCompletedEvent event = new CodecsLoadAsyncCompletedEvent(this, image, error);
			handler.post(() -> {
				// Copying the list lets a listener register others while it is being called; after
				// dispose the copy is empty.
				for (CodecsLoadAsyncCompletedListener listener : new ArrayList<>(_listeners))
					listener.onLoadAsyncCompleted(event);
			});
		}).start();
	}

	private RasterImage load(String path, int bitsPerPixel) {
		long max = _loadDocumentDataOptions.getMaxDataSize();
		if (bitsPerPixel != 24)
			throw new RasterException(RasterExceptionCode.INVALID_BITS_PER_PIXEL);
		// A limit of 0 means no limit. A missing file has length 0, passes this check, and fails
		// below as FILE_FORMAT.
		if (max > 0 && new File(path).length() > max)
			throw new RasterException(RasterExceptionCode.INVALID_PARAMETER);
		Bitmap bitmap = BitmapFactory.decodeFile(path);
		if (bitmap == null)
			throw new RasterException(RasterExceptionCode.FILE_FORMAT);
		BITMAPHANDLE b = new BITMAPHANDLE();
		b.set(bitmap.getWidth(), bitmap.getHeight(), 24, RasterByteOrder.BGR);
		bitmap.getPixels(b.Pixels, 0, b.Width, 0, 0, b.Width, b.Height);
		for (int i = 0; i < b.Pixels.length; i++)
			b.Pixels[i] &= 0xFFFFFF;
		return new RasterImage(b);
	}

	public void save(RasterImage image, String path) throws IOException {
		try (FileOutputStream out = new FileOutputStream(path)) {
			// Only the current page is written, as an opaque PNG; an existing file at path is
			// overwritten.
			RasterImageConverter.convertToBitmap(image, ConvertToImageOptions.NONE.getValue()).compress(Bitmap.CompressFormat.PNG, 95, out);
		}
	}

	public void dispose() {
		_disposed = true;
		_listeners.clear();
	}
}
