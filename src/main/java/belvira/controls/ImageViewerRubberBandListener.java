/*
 * Down calls started, each move calls working, and up calls completed; a cancel calls none of
 * them.
 */
package belvira.controls;

public interface ImageViewerRubberBandListener {
	void onRubberBandStarted(ImageViewerRubberBandEvent event);

	void onRubberBandWorking(ImageViewerRubberBandEvent event);

	void onRubberBandCompleted(ImageViewerRubberBandEvent event);
}
