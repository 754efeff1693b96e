/*
 * Status numbers. toCode maps a number to the RasterExceptionCode of the same name, so -13 gives
 * INVALID_PARAMETER, and an unknown number gives FAILURE.
 */
package belvira;

public enum L_ERROR {
	SUCCESS(1), INVALID_PARAMETER(-13), INVALID_BITS_PER_PIXEL(-14);

	private final int _value;

	L_ERROR(int value) {
		_value = value;
	}

	public int getValue() {
		return _value;
	}

	public static RasterExceptionCode toCode(int value) {
		for (L_ERROR e : values())
			if (e._value == value)
				return RasterExceptionCode.valueOf(e.name());
		return RasterExceptionCode.FAILURE;
	}
}
