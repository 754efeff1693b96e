/*
 * Shows an indeterminate progress dialog; close may be called from any thread and ignores null.
 */
package belvira.demos;

import android.app.ProgressDialog;
import android.content.Context;

public class Progress {
    public static ProgressDialog show(Context context, String title, String message) {
        return ProgressDialog.show(context, title, message, true);
    }

    public static void close(ProgressDialog dialog) {
        if (dialog != null)
            Messager.onUiThread(dialog::dismiss);
    }
}
