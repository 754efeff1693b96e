/*
 * Marker annotation with no members; with no retention declared, Java keeps it in class files but
 * not for reflection at run time.
 */
package belvira.internal;

public @interface IsInternal {
}
