/*
 * Channel enum whose only value is MASTER.
 */
package belvira.imageprocessing;

public enum RasterColorChannel {
	MASTER
}
