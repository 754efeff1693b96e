// Stand-in: the native libraries that Platform loads do not exist in this build, since the
// imaging kernels are written in Java. The path is kept and each load does nothing.
package belvira;

public class Platform {
	private static String _libPath;

	public static void setLibPath(String path) {
		_libPath = path;
	}

	public static void loadLibrary(LTLibrary library) {
	}
}
