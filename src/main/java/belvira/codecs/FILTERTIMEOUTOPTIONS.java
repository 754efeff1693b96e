package belvira.codecs;

import belvira.internal.IsInternal;

@IsInternal
class FILTERTIMEOUTOPTIONS {
	public int uStructSize;
	/**
	 * Package-private, unlike uStructSize, so only code in belvira.codecs can set it.
	 */
	int uTimeoutMilliseconds;
}
