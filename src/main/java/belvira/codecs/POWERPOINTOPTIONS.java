/*
 * Plain holder of a struct size and an integer flags field.
 */
package belvira.codecs;

import belvira.internal.IsInternal;

@IsInternal
class POWERPOINTOPTIONS {
	public int uStructSize;
	public int uFlags;
}
