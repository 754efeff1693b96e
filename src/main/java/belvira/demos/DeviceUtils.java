package belvira.demos;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;

import java.io.File;

public class DeviceUtils {
    // True when granted; else asks for it with requestCode, and the activity retries on the answer.
    private static boolean hasPermission(Activity activity, String permission, int requestCode) {
        if (activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED)
            return true;
        activity.requestPermissions(new String[] { permission }, requestCode);
        return false;
    }

    public static void pickImageFromGallery(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), requestCode);
    }

    // Starts the camera writing to a file of the app's pictures folder, and returns that file's Uri.
    public static Uri captureImage(Activity activity, int requestCode) {
        if (!hasPermission(activity, Manifest.permission.CAMERA, requestCode))
            return null;
        Uri uri = Uri.fromFile(new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "capture.jpg"));
        // The camera writes to a file Uri; the default VM policy refuses to hand one on.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uri), requestCode);
        return uri;
    }

    public static void pickFile(Activity activity, int requestCode, String path, OpenFileDialog.OnFileSelectedListener listener) {
        new OpenFileDialog(activity, path != null ? path : Environment.getExternalStorageDirectory().getPath(), listener).show();
    }

    public static boolean isMediaMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    // The app's own pictures folder needs no permission.
    public static boolean checkWriteStoragePermission(Activity activity, int requestCode) {
        return true;
    }
}
