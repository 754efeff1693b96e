/*
 * Failure kinds carried by RasterException; L_ERROR.toCode maps numbers onto them by name.
 */
package belvira;

public enum RasterExceptionCode {
	FAILURE, USER_ABORT, INVALID_PARAMETER, INVALID_BITS_PER_PIXEL, FILE_FORMAT
}
