/*
 * A source named by a file path, which RasterCodecs.loadAsync reads through getPath.
 */
package belvira;

public interface ILeadStream {
	String getPath();
}
