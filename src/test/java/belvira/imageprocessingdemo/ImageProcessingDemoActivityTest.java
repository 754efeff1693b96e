/*
 * Drives the demo activity under Robolectric through its menus, group buttons, thumbnails, crop
 * gesture and save dialog, and checks what the viewer, dialogs and toasts show. Work the activity
 * does off the main thread is awaited by polling with waitFor, which idles the main looper so
 * results posted back get delivered. Most tests first load a generated 120×90 PNG through
 * browseToPicture, leaving the viewer holding the picture and the colours group listed. Each test
 * gets a fresh activity from start.
 */
package belvira.imageprocessingdemo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import belvira.RasterImage;
import belvira.controls.RasterImageViewer;
import belvira.converters.ConvertToImageOptions;
import belvira.converters.RasterImageConverter;
import belvira.demos.Support;

// Behind the licence check: the test's own shadow answers that the kernel is not expired.
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ImageProcessingDemoActivityTest.LicensedSupport.class, instrumentedPackages = "belvira.demos")
public class ImageProcessingDemoActivityTest {
    /**
     * Replaces Support.isKernelExpired for these tests; instrumentedPackages lets Robolectric
     * shadow a class from belvira.demos.
     */
    @Implements(Support.class)
    public static class LicensedSupport {
        @Implementation
        public static boolean isKernelExpired() {
            return false;
        }
    }

    /**
     * Rebuilt before each test by start; viewer and thumbnails are its image viewer and the row
     * list of command thumbnails.
     */
    private ImageProcessingDemoActivity activity;
    private RasterImageViewer viewer;
    private LinearLayout thumbnails;

    @Before
    public void start() {
        // setup takes the activity through create, start and resume, so its views exist before the
        // lookups.
        activity = Robolectric.buildActivity(ImageProcessingDemoActivity.class).setup().get();
        viewer = activity.findViewById(R.id.imageviewer);
        thumbnails = activity.findViewById(R.id.linearlayout_commands_list);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 3000 rounds of 10 ms, about 30 s, each idling the main looper so posted work runs;
        // the final assertion fails the test if the condition never held.
        for (int i = 0; i < 3000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static File writePicture(File file) throws Exception {
        // The file's directory may not exist yet in the test file system.
        file.getParentFile().mkdirs();
        RasterImage image = DemoCommandsHelperTest.picture(120, 90);
        try (FileOutputStream out = new FileOutputStream(file)) {
            RasterImageConverter.convertToBitmap(image, ConvertToImageOptions.NONE.getValue()).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    // Until the preview thread has added the thumbnails and closed its progress dialog, so that
    // it posts nothing into the next test.
    private void waitForThumbnails(int count) throws InterruptedException {
        waitFor(() -> thumbnails.getChildCount() == count && !ShadowDialog.getLatestDialog().isShowing());
    }

    private void browseToPicture() throws Exception {
        // Written to the external storage root, where the browse dialog lists it by name.
        writePicture(new File(Environment.getExternalStorageDirectory(), "picture.png"));
        shadowOf(activity).clickMenuItem(R.id.mnu_image_browse);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Picks the list item by its text rather than by a fixed position.
        shadowOf(dialog).clickOnItem(Arrays.asList(shadowOf(dialog).getItems()).indexOf("picture.png"));
        waitFor(() -> viewer.getImage() != null);
        waitForThumbnails(DemoCommandsHelper.colorsCommands.length);
    }

    private String latestMessage() {
        // Idling first lets any pending dialog be shown before the latest one is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    private void tap(int index) throws InterruptedException {
        // The click goes to the thumbnail's image view inside the row.
        thumbnails.getChildAt(index).findViewById(R.id.imgview_thumbnail).performClick();
        waitFor(() -> viewer.getImage() != null);
    }

    @Test
    public void browsingToAPictureShowsItAndTheColorsThumbnails() throws Exception {
        browseToPicture();
        assertEquals(120, viewer.getImage().getWidth());
    }

    @Test
    public void galleryAndCameraResultsLoadThePicture() throws Exception {
        shadowOf(activity).clickMenuItem(R.id.mnu_image_gallery);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The gallery result arrives as a file Uri in the data intent.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(writePicture(new File(activity.getCacheDir(), "g.png")))));
        waitFor(() -> viewer.getImage() != null);
        waitForThumbnails(DemoCommandsHelper.colorsCommands.length);
        // Clearing the viewer lets the next wait tell the camera result apart from the gallery
        // one.
        viewer.setImage(null);
        // CAMERA is granted before the capture item is clicked, so that click is expected to start
        // the capture intent read next.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        shadowOf(activity).clickMenuItem(R.id.mnu_image_capture);
        Intent capture = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The picture is written to the path handed over in EXTRA_OUTPUT, and the result carries
        // no data intent.
        writePicture(new File(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);
        waitFor(() -> viewer.getImage() != null);
        waitForThumbnails(DemoCommandsHelper.colorsCommands.length);
    }

    @Test
    public void groupButtonReplacesTheThumbnails() throws Exception {
        browseToPicture();
        activity.findViewById(R.id.btn_group_segmentation).performClick();
        waitForThumbnails(DemoCommandsHelper.segmentationCommands.length);
    }

    @Test
    public void tappingAThumbnailShowsTheResultAndDeskewTellsTheAngle() throws Exception {
        browseToPicture();
        int original = viewer.getImage().getBitmap().Pixels[500];
        tap(Arrays.asList(DemoCommandsHelper.colorsCommands).indexOf(DemoCommandsHelper.DemoCommandID.INVERT_COLORS));
        // Inversion flips all 24 colour bits, so the expected value is the original XOR 0xFFFFFF.
        assertEquals(0xFFFFFF ^ original, viewer.getImage().getBitmap().Pixels[500]);
        activity.findViewById(R.id.btn_group_document).performClick();
        waitForThumbnails(DemoCommandsHelper.documentCommands.length);
        tap(Arrays.asList(DemoCommandsHelper.documentCommands).indexOf(DemoCommandsHelper.DemoCommandID.DESKEW));
        // Deskew reports its rotation in a toast starting with "Rotated by".
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Rotated by"));
    }

    private void drag(float x1, float y1, float x2, float y2) {
        long now = SystemClock.uptimeMillis();
        // A down and an up with no move in between, both sharing one timestamp.
        viewer.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x1, y1, 0));
        viewer.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x2, y2, 0));
    }

    @Test
    public void cropSelectionCropsAndATinyBandIsRefused() throws Exception {
        browseToPicture();
        activity.findViewById(R.id.btn_group_document).performClick();
        waitForThumbnails(DemoCommandsHelper.documentCommands.length);
        thumbnails.getChildAt(Arrays.asList(DemoCommandsHelper.documentCommands).indexOf(DemoCommandsHelper.DemoCommandID.CROP)).findViewById(R.id.imgview_thumbnail).performClick();
        // Tapping CROP shows the how-to message instead of running a command.
        assertEquals(activity.getString(R.string.msg_crop_how_to), latestMessage());
        // A 3-pixel square drag is refused as too small.
        drag(1, 1, 4, 4);
        assertEquals(activity.getString(R.string.err_small_crop_area), latestMessage());
        // A drag across the full width and a third of the height crops the picture: height drops
        // below 90 while width stays within 2 of 120.
        drag(0, 0, viewer.getWidth(), viewer.getHeight() / 3);
        waitFor(() -> viewer.getImage() != null && viewer.getImage().getHeight() < 90);
        assertEquals(120, viewer.getImage().getWidth(), 2);
    }

    private static EditText editText(View view) {
        // Depth-first search of the view tree that returns the first EditText found, or null if
        // there is none.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
            if (editText(((ViewGroup) view).getChildAt(i)) != null)
                return editText(((ViewGroup) view).getChildAt(i));
        return view instanceof EditText ? (EditText) view : null;
    }

    @Test
    public void saveWritesAPngThatLoadsBack() throws Exception {
        browseToPicture();
        // External storage must read as mounted before saving.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(activity).clickMenuItem(R.id.mnu_save);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The name is typed without an extension; the file is expected as saved.png in the app's
        // external pictures directory.
        editText(dialog.getWindow().getDecorView()).setText("saved");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        File file = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "saved.png");
        // The confirmation ends with the saved path, and the file must decode back at the
        // 120-pixel width.
        assertTrue(latestMessage().endsWith(file.getPath()));
        assertEquals(120, BitmapFactory.decodeFile(file.getPath()).getWidth());
    }

    @Test
    public void aboutShowsTheAppsName() {
        shadowOf(activity).clickMenuItem(R.id.mnu_about);
        // Idle so the about dialog is shown before its title is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.app_name), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }

    @Test
    public void groupTapWithNoPictureAsksForOne() {
        // With no picture loaded, a group button shows the no-image error instead of thumbnails.
        activity.findViewById(R.id.btn_group_effects).performClick();
        assertEquals(activity.getString(R.string.err_no_image), latestMessage());
    }
}
