package com.melsatra.insta360.basemedia.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * File helpers of the media module.
 */
public final class FileUtils {

    private FileUtils() {
    }

    /**
     * Creates the directory and its parents when missing and returns its path, ending with a
     * separator.
     */
    public static String createDirectoryIfNeeded(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            // The path is returned whether or not mkdirs succeeded, so use isExist when the
            // directory must be there.
            dir.mkdirs();
        }
        // For example, "/a/b" gives "/a/b/", and "/a/b/" is returned unchanged.
        return path.endsWith(File.separator) ? path : path + File.separator;
    }

    public static boolean isExist(String path) {
        return path != null && new File(path).exists();
    }

    /**
     * Deletes a file, or a directory with everything in it.
     */
    public static boolean fullDelete(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        // listFiles answers null for an entry that is not a directory or on an I/O error; in that
        // case only the entry itself is deleted.
        File[] children = file.isDirectory() ? file.listFiles() : null;
        if (children != null) {
            for (File child : children) {
                // The children's results are not checked. If one child stays, the directory is not
                // empty, so its own delete returns false.
                fullDelete(child);
            }
        }
        return file.delete();
    }

    public static void fullDeleteAllFiles(String[] paths) {
        if (paths != null) {
            for (String path : paths) {
                if (path != null) {
                    fullDelete(new File(path));
                }
            }
        }
    }

    /**
     * The whole file, or null when it cannot be read.
     */
    public static byte[] readBytesFromFile(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        // The file must be shorter than 2 GiB, because its length is cast to int.
        byte[] bytes = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    // If the file ends early, the rest of the array stays zero-filled and is still
                    // returned.
                    break;
                }
                read += n;
            }
            return bytes;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * The name without its last extension: "a.b.mp4" gives "a.b"; a name without a dot is
     * returned as it is.
     */
    public static String removeFileExtension(String name) {
        if (name == null) {
            return null;
        }
        int dot = name.lastIndexOf('.');
        int slash = name.lastIndexOf(File.separatorChar);
        // Only a dot after the last separator counts. "dir.v1/file" stays as it is, and ".hidden"
        // gives "".
        return dot > slash ? name.substring(0, dot) : name;
    }

    /**
     * Moves from to to, replacing an existing target.
     */
    public static boolean renameTo(File from, File to) {
        if (to.exists()) {
            // The existing target is deleted first because File.renameTo may fail when the target
            // exists. The result of the delete is not checked.
            to.delete();
        }
        return from.renameTo(to);
    }
}
