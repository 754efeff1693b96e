/*
 * Plain holder of a struct size and an integer flags field, with no behavior.
 */
package belvira.codecs;

import belvira.internal.IsInternal;

@IsInternal
class FILEPOWERPOINTOPTIONS {
	public int uStructSize;
	public int uFlags;
}
