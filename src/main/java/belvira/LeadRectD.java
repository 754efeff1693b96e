/*
 * A double rectangle kept as edges; fromLTRB swaps reversed edges so left never exceeds right.
 */
package belvira;

public class LeadRectD {
	public double left;
	public double top;
	public double right;
	public double bottom;

	public static LeadRectD fromLTRB(double left, double top, double right, double bottom) {
		LeadRectD rect = new LeadRectD();
		rect.left = Math.min(left, right);
		rect.top = Math.min(top, bottom);
		rect.right = Math.max(left, right);
		rect.bottom = Math.max(top, bottom);
		return rect;
	}

	public LeadRect toLeadRect() {
		// Each edge is rounded before the size is taken, so left 1.4 and right 3.6 become 1 and 4,
		// width 3.
		return LeadRect.fromLTRB((int) Math.round(left), (int) Math.round(top), (int) Math.round(right), (int) Math.round(bottom));
	}
}
