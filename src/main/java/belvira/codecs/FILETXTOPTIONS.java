/*
 * Mutable data holder with a struct size, six boolean style switches, three int fields, a font
 * size and face name, plus anti-aliasing and encoding enum values.
 */
package belvira.codecs;

import belvira.internal.IsInternal;

@IsInternal
class FILETXTOPTIONS {
	public int uStructSize;
	public boolean bEnabled;
	public boolean bBold;
	public boolean bItalic;
	public boolean bUnderLine;
	public boolean bStrikeThrough;
	public boolean bWrap;
	// LTTYPES CodecsTxtAntiAliasing
    public CodecsTxtAntiAliasing antiAliasing;
	public int crFontColor;
	public int crHighlight;
	public int crBackColor;

	// LTTYPES CodecsTxtEncoding
    public CodecsTxtEncoding defaultEncoding;
	public int nFontSize;
	/**
	 * Left null until assigned, since no default face name is set here.
	 */
	public String szFaceName;


}
