/*
 * Carries the band's start corner and current corner, in control coordinates, to the rubber-band
 * listeners.
 */
package belvira.controls;

import belvira.LeadEvent;
import belvira.LeadPointD;

public class ImageViewerRubberBandEvent extends LeadEvent {
	private static final long serialVersionUID = 1L;
	/**
	 * Because the fields are transient, serializing the event drops the points.
	 */
	private final transient LeadPointD _point1, _point2;

	public ImageViewerRubberBandEvent(Object source, LeadPointD point1, LeadPointD point2) {
		super(source);
		_point1 = point1;
		_point2 = point2;
	}

	public LeadPointD getPoint1() { return _point1; }
	public LeadPointD getPoint2() { return _point2; }
}
