/*
 * Coordinate spaces for convertRect: CONTROL is view pixels, and IMAGE is bitmap pixels.
 */
package belvira.controls;

public enum CoordinateType {
	CONTROL, IMAGE
}
