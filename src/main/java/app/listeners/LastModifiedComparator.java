/*
 * A single shared, stateless comparator instance that sorts files by their lastModified time.
 */
package app.listeners;


import java.io.File;
import java.util.Comparator;

// Orders files with the most recently modified first
public final class LastModifiedComparator implements Comparator<File> {
    public static final LastModifiedComparator instance = new LastModifiedComparator();

    @Override
    public final int compare(File file, File file2) {
        // Example: times 200 and 100 return -1, which puts the 200 file first; equal times return
        // 0.
        return file2.lastModified() < file.lastModified() ? -1 : file2.lastModified() == file.lastModified() ? 0 : 1;
    }
}
