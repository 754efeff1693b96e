/*
 * An integer rectangle kept as origin and size. fromLTRB turns edges into that form, so (2, 3, 7,
 * 9) becomes x 2, y 3, width 5, height 6.
 */
package belvira;

public class LeadRect {
	private int _x;
	private int _y;
	private int _width;
	private int _height;

	public LeadRect(int x, int y, int width, int height) {
		_x = x;
		_y = y;
		_width = width;
		_height = height;
	}

	public static LeadRect fromLTRB(int left, int top, int right, int bottom) {
		return new LeadRect(left, top, right - left, bottom - top);
	}

	public int getX() { return _x; }
	public int getY() { return _y; }
	public int getWidth() { return _width; }
	public int getHeight() { return _height; }

	// Shrinks this rectangle to its overlap with rect, empty when they do not meet.
	public void intersect(LeadRect rect) {
		// For (0,0,10,10) and (5,5,10,10) the edges are 5, 5, 10, 10, giving (5,5,5,5); rectangles
		// that miss each other give a zero size.
		int l = Math.max(_x, rect._x), t = Math.max(_y, rect._y);
		int r = Math.min(_x + _width, rect._x + rect._width), b = Math.min(_y + _height, rect._y + rect._height);
		_x = l;
		_y = t;
		_width = Math.max(0, r - l);
		_height = Math.max(0, b - t);
	}
}
