/*
 * Collects a name in an AlertDialog and, on OK, passes the image to the shared RasterCodecs.save,
 * then reports the outcome through Messager.
 */
package belvira.demos;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Environment;
import android.widget.EditText;

import java.io.File;

import belvira.RasterImage;
import belvira.codecs.RasterCodecs;

// Asks for a file name and saves the picture as PNG in the app's pictures folder.
public class ImageFileSaver {
    private final Activity _activity;
    private final RasterCodecs _codecs;

    public ImageFileSaver(Activity activity, RasterCodecs codecs) {
        _activity = activity;
        _codecs = codecs;
    }

    public void save(RasterImage image) {
        EditText name = new EditText(_activity);
        new AlertDialog.Builder(_activity).setTitle("File name").setView(name).setPositiveButton(android.R.string.ok, (dialog, which) -> {
            // Surrounding spaces are dropped. A blank name shows an error and saves nothing; since
            // the dialog has already closed, the user must open it again.
            String text = name.getText().toString().trim();
            if (text.isEmpty()) {
                Messager.showError(_activity, "Enter a file name.", null);
                return;
            }
            // An existing file with that name is overwritten.
            File file = new File(_activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), text + ".png");
            try {
                _codecs.save(image, file.getPath());
                Messager.showMessage(_activity, "Saved to " + file.getPath(), null, null);
            } catch (Exception ex) {
                Messager.showError(_activity, ex.getMessage(), null);
            }
        }).setNegativeButton(android.R.string.cancel, null).show();
    }
}
