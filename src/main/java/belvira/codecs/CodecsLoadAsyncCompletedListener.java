/*
 * Called on loadAsync's calling thread once a load ends, with either success or failure.
 */
package belvira.codecs;

public interface CodecsLoadAsyncCompletedListener {
	void onLoadAsyncCompleted(CodecsLoadAsyncCompletedEvent event);
}
