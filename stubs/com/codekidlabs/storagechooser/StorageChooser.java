// Stand-in for codekidlabs' storage-chooser (not served here): a small replacement with the members this app calls.
package com.codekidlabs.storagechooser;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Environment;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.codekidlabs.storagechooser.models.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * A folder/file chooser dialog. It opens at the configured primary path (the overview of storages
 * is skipped here), lists its folders (and files unless the type is "dir"), goes into a folder on
 * tap and up through "..". In "dir" mode OK picks the open folder; otherwise a tap on a file picks
 * it, or with multiSelect toggles it and OK delivers all ticked files. Results go to the static
 * listeners.
 */
public class StorageChooser {

    public static final String NONE = "none";
    public static final String DIRECTORY_CHOOSER = "dir";
    public static final String FILE_PICKER = "file";

    public static Dialog dialog;
    public static Config sConfig;
    public static OnSelectListener onSelectListener;
    public static OnCancelListener onCancelListener;
    public static OnMultipleSelectListener onMultipleSelectListener;

    private Activity chooserActivity;
    private File currentDir;
    private File rootDir;
    private final List<String> selectedPaths = new ArrayList<>();

    public StorageChooser(Activity activity, Config config) {
        sConfig = config;
        chooserActivity = activity;
    }

    public StorageChooser() {
    }

    public enum FileType {
        VIDEO, AUDIO, DOCS, IMAGES, ARCHIVE
    }

    public interface OnSelectListener {
        void onSelect(String path);
    }

    public interface OnCancelListener {
        void onCancel();
    }

    public interface OnMultipleSelectListener {
        void onDone(ArrayList<String> selectedFilePaths);
    }

    /**
     * Unlike the library, which shows its chooser as a dialog through the Config's fragment
     * manager, this stub builds a plain AlertDialog on the activity given to the constructor and
     * never reads the fragment manager.
     */
    public void show() {
        String start = sConfig.getPrimaryPath();
        if (start == null) {
            start = Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        rootDir = new File(start);
        currentDir = rootDir;
        selectedPaths.clear();
        showDirectory();
    }

    private boolean isDirectoryChooser() {
        return DIRECTORY_CHOOSER.equals(sConfig.getSecondaryAction());
    }

    private List<File> listEntries(File dir) {
        List<File> entries = new ArrayList<>();
        File[] files = dir.listFiles();
        if (files == null) {
            return entries;
        }
        Arrays.sort(files, (a, b) -> {
            if (a.isDirectory() != b.isDirectory()) return a.isDirectory() ? -1 : 1;
            return a.getName().compareToIgnoreCase(b.getName());
        });
        for (File file : files) {
            if (!sConfig.isShowHidden() && file.getName().startsWith(".")) continue;
            if (file.isDirectory()) {
                entries.add(file);
            } else if (!isDirectoryChooser() && accepts(file)) {
                entries.add(file);
            }
        }
        return entries;
    }

    /**
     * Only the custom extension list filters files here; the Config's singleFilter type is never
     * checked, so a predefined FileType alone lets every file through, unlike the library, which
     * lists only files of that type.
     */
    private boolean accepts(File file) {
        if (!sConfig.isCustomFilter() || sConfig.getCustomEnum() == null) {
            return true;
        }
        String name = file.getName().toLowerCase(Locale.US);
        for (String extension : sConfig.getCustomEnum()) {
            String ext = extension.toLowerCase(Locale.US);
            if (name.endsWith(ext.startsWith(".") ? ext : "." + ext)) return true;
        }
        return false;
    }

    private void showDirectory() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        final Context context = chooserActivity;
        final List<File> entries = listEntries(currentDir);
        final boolean canGoUp = !currentDir.equals(rootDir) && currentDir.getParentFile() != null;
        List<String> labels = new ArrayList<>();
        if (canGoUp) labels.add("..");
        for (File file : entries) {
            String label = file.isDirectory() ? file.getName() + "/" : file.getName();
            if (selectedPaths.contains(file.getAbsolutePath())) label = "\u2713 " + label;
            labels.add(label);
        }
        ListView listView = new ListView(context);
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, labels));
        // Only the list background at SEC_BG_INDEX is taken from the scheme; the library also
        // colours text, folder icons and its other parts from the remaining entries, which this
        // stub ignores.
        int[] scheme = sConfig.getScheme();
        if (scheme != null && scheme.length > Theme.SEC_BG_INDEX) {
            listView.setBackgroundColor(scheme[Theme.SEC_BG_INDEX]);
        }
        Content content = sConfig.getContent();
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(currentDir.getAbsolutePath())
                .setView(listView)
                .setNegativeButton(content != null && content.getCancelLabel() != null ? content.getCancelLabel() : context.getString(android.R.string.cancel),
                        (d, which) -> {
                            if (onCancelListener != null) onCancelListener.onCancel();
                        });
        if (isDirectoryChooser() || sConfig.isMultiSelect()) {
            builder.setPositiveButton(content != null && content.getSelectLabel() != null ? content.getSelectLabel() : context.getString(android.R.string.ok),
                    (d, which) -> {
                        if (isDirectoryChooser()) {
                            if (onSelectListener != null) onSelectListener.onSelect(currentDir.getAbsolutePath());
                        } else if (onMultipleSelectListener != null) {
                            onMultipleSelectListener.onDone(new ArrayList<>(selectedPaths));
                        }
                    });
        }
        final AlertDialog shown = builder.create();
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (canGoUp && position == 0) {
                currentDir = currentDir.getParentFile();
                showDirectory();
                return;
            }
            File file = entries.get(canGoUp ? position - 1 : position);
            if (file.isDirectory()) {
                currentDir = file;
                showDirectory();
            } else if (sConfig.isMultiSelect()) {
                String path = file.getAbsolutePath();
                if (!selectedPaths.remove(path)) selectedPaths.add(path);
                showDirectory();
            } else {
                shown.dismiss();
                if (onSelectListener != null) onSelectListener.onSelect(file.getAbsolutePath());
            }
        });
        dialog = shown;
        shown.show();
    }

    /** Colour scheme of the chooser: an int array indexed by the constants below. */
    public static class Theme {
        public static final int OVERVIEW_HEADER_INDEX = 0;
        public static final int OVERVIEW_TEXT_INDEX = 1;
        public static final int OVERVIEW_BG_INDEX = 2;
        public static final int OVERVIEW_STORAGE_TEXT_INDEX = 3;
        public static final int OVERVIEW_INDICATOR_INDEX = 4;
        public static final int OVERVIEW_MEMORYBAR_INDEX = 5;
        public static final int SEC_FOLDER_TINT_INDEX = 6;
        public static final int SEC_BG_INDEX = 7;
        public static final int SEC_TEXT_INDEX = 8;
        public static final int SEC_ADDRESS_TINT_INDEX = 9;
        public static final int SEC_HINT_TINT_INDEX = 10;
        public static final int SEC_SELECT_LABEL_INDEX = 11;
        public static final int SEC_FOLDER_CREATION_BG_INDEX = 12;
        public static final int SEC_DONE_FAB_INDEX = 13;
        public static final int SEC_ADDRESS_BAR_BG = 14;

        private final Context context;
        private int[] scheme;

        public Theme(Context context) {
            this.context = context;
        }

        /** A light scheme: dark text on white with a blue accent, one entry per index above. */
        public int[] getDefaultScheme() {
            int accent = Color.parseColor("#1976D2");
            int text = Color.parseColor("#212121");
            int hint = Color.parseColor("#757575");
            return new int[]{accent, Color.WHITE, Color.WHITE, text, accent, accent,
                    accent, Color.WHITE, text, text, hint, accent, accent, accent, Color.parseColor("#EEEEEE")};
        }

        public int[] getScheme() {
            return scheme;
        }

        public void setScheme(int[] scheme) {
            this.scheme = scheme;
        }
    }
}
