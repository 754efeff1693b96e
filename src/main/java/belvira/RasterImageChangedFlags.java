/*
 * Bits ORed into a command's change array; DATA marks that pixels changed.
 */
package belvira;

public class RasterImageChangedFlags {
	public static final int DATA = 1;
}
