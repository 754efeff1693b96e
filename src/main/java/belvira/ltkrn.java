/*
 * Keeps a process-wide table from numeric handles to BITMAPHANDLE objects, handing out numbers
 * from 1 upward and dropping entries on free. The allocation, free and lookup methods synchronize
 * on the class, and the property readers go through get, so they see entries stored by other
 * threads.
 */
package belvira;

import java.util.HashMap;
import java.util.Map;

public class ltkrn {
	private static final Map<Long, BITMAPHANDLE> _bitmaps = new HashMap<>();
	private static long _next = 1;

	public static synchronized long AllocBitmapHandle() {
		_bitmaps.put(_next, new BITMAPHANDLE());
		// Returns the key just stored, then advances the counter, so a freed number is not handed
		// out again.
		return _next++;
	}

	public static synchronized void FreeBitmapHandle(long handle) {
		_bitmaps.remove(handle);
	}

	/**
	 * An unknown or freed handle gives null, and each property reader below then throws
	 * NullPointerException.
	 */
	public static synchronized BITMAPHANDLE get(long handle) {
		return _bitmaps.get(handle);
	}

	public static int BITMAPHANDLE_getBitsPerPixel(long handle) {
		return get(handle).BitsPerPixel;
	}

	public static int BITMAPHANDLE_getHighBit(long handle) {
		return get(handle).HighBit;
	}

	public static int BITMAPHANDLE_getLowBit(long handle) {
		return get(handle).LowBit;
	}

	/**
	 * Returns 1 for a GRAY byte order and 0 otherwise, as an int rather than a boolean.
	 */
	public static int IsGrayScaleBitmap(long handle) {
		return get(handle).Order == RasterByteOrder.GRAY ? 1 : 0;
	}
}
