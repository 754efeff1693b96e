/*
 * Reads a licence file from a raw resource into RasterSupport, and reports whether the kernel has
 * expired.
 */
package belvira.demos;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

import belvira.RasterSupport;

public class Support {
    public static void setLicense(Context context, int rawId, String developerKey) {
        try (InputStream in = context.getResources().openRawResource(rawId)) {
            RasterSupport.setLicense(in.readAllBytes(), developerKey);
        } catch (IOException ex) {
            // A read failure becomes unchecked, so callers need not catch it.
            throw new RuntimeException(ex);
        }
    }

    public static boolean isKernelExpired() {
        return RasterSupport.isKernelExpired();
    }
}
