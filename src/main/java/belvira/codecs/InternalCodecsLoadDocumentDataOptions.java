/*
 * Holds a maximum data size that defaults to zero; the setter rejects negative values.
 */
package belvira.codecs;

import belvira.ArgumentOutOfRangeException;

public class InternalCodecsLoadDocumentDataOptions {
	
	private long _maxDataSize = 0;

	public long getMaxDataSize() { return _maxDataSize; }
	public void setMaxDataSize(long value) { 
		if (value < 0L) {
			// Throws before assigning, so a rejected value leaves the previous limit unchanged.
			throw new ArgumentOutOfRangeException("MaxDataSize", Long.toString(value), "Must be a value greater than or equal to 0");
		}
		_maxDataSize = value; 
	}

}
