// Stand-in for the maker's licence verification, which cannot be had: it refuses every licence,
// so the kernel stays expired.
package belvira;

public class RasterSupport {
	public static void setLicense(byte[] licence, String developerKey) {
	}

	public static boolean isKernelExpired() {
		return true;
	}
}
