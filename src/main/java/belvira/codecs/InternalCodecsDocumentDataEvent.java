/*
 * Event that passes a document source to listeners. init1 sets the file name or stream and clears
 * cancellation. init2 then keeps in-memory data only when neither of those was set. Listeners read
 * the source and may set the cancel flag.
 */
package belvira.codecs;

import java.util.Arrays;

import belvira.ILeadStream;
import belvira.LeadEvent;

public class InternalCodecsDocumentDataEvent extends LeadEvent {
	private static final long serialVersionUID = 4397208455665398574L;

	public InternalCodecsDocumentDataEvent(Object source) {
		super(source);
	}
	
	private String _fileName;
	private ILeadStream _stream;

	public void init1(String fileName, ILeadStream stream) {
		_fileName = fileName;
		_stream = stream;
		_cancel = false;
	}
	
	private byte[] _data;
	private long _dataSize;
	private long _offset;
	
	public void init2(LOADDOCUMENTOPTION option) {
		if (_fileName == null && _stream == null && option.data != null) {
			// Copies uDataSize bytes into a new array; if uDataSize is larger than data.length,
			// Arrays.copyOf pads the copy with zeros.
			_data = Arrays.copyOf(option.data, (int)option.uDataSize);
		} else {
			_data = null;
		}
		_dataSize = option.uDataSize;
		_offset = option.uDstOffset;
	}

	public String getFileName() { return _fileName; }
	public ILeadStream getStream() { return _stream; }
	public byte[] getData() { return _data; }
	public long getDataSize() { return _dataSize; }

	private boolean _cancel;
	
	public boolean getCancel() { return _cancel; }
	public void setCancel(boolean cancel) { _cancel = cancel; }
}
