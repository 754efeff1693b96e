/*
 * Starts the demo activity from its launcher intent without the licence shadow the activity test
 * uses, so the licence check reports an expired kernel. It checks that the Kernel expired dialog
 * appears and that the activity finishes once the dialog is dismissed.
 */
package belvira.imageprocessingdemo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

// Starts the app from its launcher intent, as the README's start command does, and prints what
// it shows. The licence stand-in refuses every licence.
@RunWith(RobolectricTestRunner.class)
public class StartAppTest {
    @Test
    public void startWithTheLicenceRefusedShowsKernelExpiredAndFinishes() {
        // The launch intent is looked up from the package manager by package name.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("belvira.imageprocessingdemo");
        Activity activity = Robolectric.buildActivity(ImageProcessingDemoActivity.class, launch).setup().get();
        // Idle so the dialog posted during startup is shown.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        System.out.println("Title: " + activity.getTitle() + "\nDialog: " + shadowOf(dialog).getTitle() + ": " + shadowOf(dialog).getMessage());
        assertEquals("Kernel expired", shadowOf(dialog).getTitle());
        // Dismissing and idling again lets the activity act on the dismissal, after which it must
        // be finishing.
        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Finishing: " + activity.isFinishing());
        assertTrue(activity.isFinishing());
    }
}
