/*
 * Paths and settings the demos share: the native library folder, a load size limit for
 * RasterCodecs, and file paths for gallery and camera Uris.
 */
package belvira.demos;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import belvira.codecs.RasterCodecs;

public class Utils {
    public static String getSharedLibsPath(Context context) {
        return context.getApplicationInfo().nativeLibraryDir;
    }

    // Pictures longer than 64 MB are refused: more than a phone can load.
    public static void setDefaultCodecsOptions(RasterCodecs codecs) {
        // 64L << 20 is 67,108,864 bytes; load refuses larger files as INVALID_PARAMETER.
        codecs.getLoadDocumentDataOptions().setMaxDataSize(64L << 20);
    }

    public static String getGalleryPathName(ContentResolver resolver, Uri uri) {
        if (uri == null || "file".equals(uri.getScheme()))
            return uri == null ? null : uri.getPath();
        // Other Uris are asked for their DATA column; a null cursor or a result with no row gives
        // null.
        try (Cursor cursor = resolver.query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null)) {
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    public static String getCapturedImagePathName(Uri uri) {
        return uri == null ? null : uri.getPath();
    }
}
