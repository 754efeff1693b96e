/*
 * Browses the file system one folder per dialog. Picking a folder opens a new dialog for it, and
 * picking a file hands its path to the listener; Cancel ends the walk.
 */
package belvira.demos;

import android.app.AlertDialog;
import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

// Lists the folders (ending in /) and files of a folder; a folder opens, a file is reported.
public class OpenFileDialog {
    public interface OnFileSelectedListener {
        void onFileSelected(String pathName);
    }

    private final Context _context;
    private final File _folder;
    private final OnFileSelectedListener _listener;

    public OpenFileDialog(Context context, String path, OnFileSelectedListener listener) {
        _context = context;
        _folder = new File(path);
        _listener = listener;
    }

    public void show() {
        File[] files = _folder.listFiles();
        // A path that cannot be read, or that is not a folder, lists null and is shown as an empty
        // folder; entries are sorted by path name.
        Arrays.sort(files = files != null ? files : new File[0]);
        List<File> entries = new ArrayList<>();
        // A root has no parent, so it gets no "../" entry; otherwise index 0 holds the parent,
        // which keeps names and entries in step.
        boolean up = _folder.getParentFile() != null;
        if (up)
            entries.add(_folder.getParentFile());
        entries.addAll(Arrays.asList(files));
        String[] names = new String[entries.size()];
        for (int i = 0; i < names.length; i++)
            names[i] = up && i == 0 ? "../" : entries.get(i).getName() + (entries.get(i).isDirectory() ? "/" : "");
        new AlertDialog.Builder(_context).setTitle(_folder.getPath()).setItems(names, (dialog, which) -> {
            File file = entries.get(which);
            if (file.isDirectory())
                new OpenFileDialog(_context, file.getPath(), _listener).show();
            else
                _listener.onFileSelected(file.getPath());
        }).setNegativeButton(android.R.string.cancel, null).show();
    }
}
