/*
 * Flag handed to the diffusion call as the enum constant, not a number.
 */
package belvira.imageprocessing.core;

public enum TADAnisotropicDiffusionFlags {
	EXPONENTIAL_FLUX
}
