/*
 * Callback through which code receives a document data event to handle or cancel.
 */
package belvira.codecs;

public interface InternalCodecsLoadDocumentDataListener {
	void onLoadDocument(InternalCodecsDocumentDataEvent event);
}
