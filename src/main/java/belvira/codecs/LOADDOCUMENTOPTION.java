/*
 * Plain holder for a data buffer, its size, a destination offset and a maximum size;
 * InternalCodecsDocumentDataEvent.init2 reads the first three.
 */
package belvira.codecs;

import belvira.internal.IsInternal;

@IsInternal
class LOADDOCUMENTOPTION {
	public LOADDOCUMENTOPTION() {
	}

	public LOADDOCUMENTOPTION(byte[] data, long uDataSize, long uDstOffset, long uMaxDataSize) {
		this.data = data;
		this.uDataSize = uDataSize;
		this.uDstOffset = uDstOffset;
		this.uMaxDataSize = uMaxDataSize;
	}

	public byte[] data;
	public long uDataSize;
	public long uDstOffset;
	public long uMaxDataSize;

}
