/*
 * Orders File objects by last-modified time, newest first, for the directory listing; equal times
 * compare as 0.
 */
package app.webserver.handler;

import java.io.File;
import java.util.Comparator;

/**
 * Modified time comparator for sorting, newest first.
 */
public class ModifiedTimeComparator implements Comparator {

    public ModifiedTimeComparator(ListDirectoryHandler handler) {}

    @Override
    public int compare(Object o1, Object o2) {
        final File file1 = ((File) o1);
        final File file2 = ((File) o2);

        // Compares instead of subtracting, so long timestamps never overflow an int; for example,
        // times 100 and 200 give 1, so the 200 file sorts first.
        return file2.lastModified() > file1.lastModified() ? 1 : (file2.lastModified() < file1.lastModified()) ? -1 : 0;
    }

}
