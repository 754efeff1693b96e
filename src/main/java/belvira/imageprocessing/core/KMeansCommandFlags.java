/*
 * Holds one constant, KMEANS_RANDOM, with no bit value defined.
 */
package belvira.imageprocessing.core;

public enum KMeansCommandFlags {
	KMEANS_RANDOM
}
