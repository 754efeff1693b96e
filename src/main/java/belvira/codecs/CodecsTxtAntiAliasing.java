/*
 * Has no constants, so a variable of this type can only be null.
 */
package belvira.codecs;

public enum CodecsTxtAntiAliasing {
}
