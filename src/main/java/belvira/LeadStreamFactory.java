/*
 * Wraps a path in an ILeadStream whose getPath returns it unchanged.
 */
package belvira;

public class LeadStreamFactory {
	public static ILeadStream create(String path) {
		return () -> path;
	}
}
