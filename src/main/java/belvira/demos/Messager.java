/*
 * Wraps AlertDialog and Toast for the demos. Every call posts its work to the main Looper and
 * returns at once, so worker threads may call it and the dialog appears only after the call has
 * returned.
 */
package belvira.demos;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

// Shows its dialogs and toasts on the UI thread, whatever thread calls it.
public class Messager {
    static void onUiThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /**
     * A null title shows no title, and a null ok listener leaves OK simply closing the dialog. The
     * dismiss listener runs however the dialog closes.
     */
    private static void dialog(Context context, String title, String message, DialogInterface.OnClickListener ok, DialogInterface.OnDismissListener dismiss) {
        onUiThread(() -> new AlertDialog.Builder(context).setTitle(title).setMessage(message).setPositiveButton(android.R.string.ok, ok).setOnDismissListener(dismiss).show());
    }

    public static void showError(Context context, String message, String title) {
        dialog(context, title, message, null, null);
    }

    public static void showMessage(Context context, String message, String title, DialogInterface.OnClickListener listener) {
        dialog(context, title, message, listener, null);
    }

    public static void showNotification(Context context, String message) {
        onUiThread(() -> Toast.makeText(context, message, Toast.LENGTH_LONG).show());
    }

    public static void showAboutDialog(Context context, String appName, DialogInterface.OnClickListener listener) {
        dialog(context, appName, appName + "\nAn image processing demo.", listener, null);
    }

    public static void showErrorLoadingLibsMessage(Activity activity, String message, DialogInterface.OnDismissListener listener) {
        dialog(activity, "Error loading libraries", message, null, listener);
    }

    /**
     * Closing the app is left to the dismiss listener; this method only shows the message.
     */
    public static void showKernelExpiredMessage(Activity activity, DialogInterface.OnDismissListener listener) {
        dialog(activity, "Kernel expired", "The licence of the imaging kernel is not valid, or it has expired. The application will close.", null, listener);
    }
}
