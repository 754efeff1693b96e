/*
 * Builds an IllegalArgumentException whose message reads "name (value): message", for example
 * "width (-1): must be positive".
 */
package belvira;

public class ArgumentOutOfRangeException extends IllegalArgumentException {
	private static final long serialVersionUID = 1L;

	public ArgumentOutOfRangeException(String name, String value, String message) {
		super(name + " (" + value + "): " + message);
	}
}
