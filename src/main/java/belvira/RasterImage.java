/*
 * Keeps each page as a copy in a handle from ltkrn, so later edits to a source bitmap never reach
 * the image. The size and order getters all read the first page, and dispose hands every handle
 * back.
 */
package belvira;

import java.util.ArrayList;
import java.util.List;

// A list of page handles; the first is the current page.
public class RasterImage {
	private final List<Long> _pages = new ArrayList<>();

	public RasterImage(BITMAPHANDLE bitmap) {
		addBitmap(bitmap);
	}

	private void addBitmap(BITMAPHANDLE bitmap) {
		// Copying into the new handle's bitmap keeps the page apart from the caller's bitmap,
		// which stays the caller's to change or free.
		long handle = ltkrn.AllocBitmapHandle();
		ltkrn.get(handle).copyFrom(bitmap);
		_pages.add(handle);
	}

	public static RasterImage createFromBitmapHandle(long handle) {
		return new RasterImage(ltkrn.get(handle));
	}

	public long getCurrentHandle() {
		return _pages.get(0);
	}

	public BITMAPHANDLE getBitmap() {
		return ltkrn.get(getCurrentHandle());
	}

	public int getWidth() {
		return getBitmap().Width;
	}

	public int getHeight() {
		return getBitmap().Height;
	}

	public RasterByteOrder getOrder() {
		return getBitmap().Order;
	}

	public int getPageCount() {
		return _pages.size();
	}

	public void addPage(RasterImage image) {
		addBitmap(image.getBitmap());
	}

	@Override
	public RasterImage clone() {
		RasterImage image = new RasterImage(getBitmap());
		for (int i = 1; i < _pages.size(); i++)
			image.addBitmap(ltkrn.get(_pages.get(i)));
		return image;
	}

	public void dispose() {
		for (long handle : _pages)
			ltkrn.FreeBitmapHandle(handle);
		_pages.clear();
	}
}
