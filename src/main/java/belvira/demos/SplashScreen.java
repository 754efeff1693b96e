package belvira.demos;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

// A plain placeholder: the app's name on a full-screen dialog for a second and a half.
public class SplashScreen {
    public static void show(Activity activity) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        TextView name = new TextView(activity);
        name.setText(activity.getApplicationInfo().loadLabel(activity.getPackageManager()));
        name.setGravity(Gravity.CENTER);
        name.setTextSize(28);
        dialog.setContentView(name);
        dialog.show();
        new Handler(Looper.getMainLooper()).postDelayed(dialog::dismiss, 1500);
    }
}
