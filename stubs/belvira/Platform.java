// Stand-in: the native libraries that Platform loads do not exist in this build, since the
// imaging kernels are written in Java. Setting the path and each load do nothing.
package belvira;

public class Platform {
	public static void setLibPath(String path) {
	}

	public static void loadLibrary(LTLibrary library) {
	}
}
