/*
 * An unchecked exception carrying a RasterExceptionCode, whose name also becomes the message.
 */
package belvira;

public class RasterException extends RuntimeException {
	private static final long serialVersionUID = 1L;
	private final RasterExceptionCode _code;

	public RasterException(RasterExceptionCode code) {
		super(code.name());
		_code = code;
	}

	public RasterExceptionCode getCode() {
		return _code;
	}
}
