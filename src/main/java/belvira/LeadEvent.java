/*
 * Base of the viewer and codecs events; it adds nothing to EventObject's source.
 */
package belvira;

import java.util.EventObject;

public class LeadEvent extends EventObject {
	private static final long serialVersionUID = 1L;

	public LeadEvent(Object source) {
		super(source);
	}
}
