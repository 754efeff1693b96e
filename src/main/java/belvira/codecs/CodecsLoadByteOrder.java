/*
 * Byte orders that loadAsync accepts; its only constant is BGR.
 */
package belvira.codecs;

public enum CodecsLoadByteOrder {
	BGR
}
