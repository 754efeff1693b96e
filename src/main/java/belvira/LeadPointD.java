/*
 * An immutable point with double coordinates, used for rubber-band corners and zoom origins.
 */
package belvira;

public class LeadPointD {
	private final double _x;
	private final double _y;

	public LeadPointD(double x, double y) {
		_x = x;
		_y = y;
	}

	public double getX() { return _x; }
	public double getY() { return _y; }
}
