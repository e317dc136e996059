package com.pelvitec.two.zero.yun.util;

import java.io.File;

/**
 * Sizes of local files.
 */
public class FileSizeHelper {

    private static final FileSizeHelper instance = new FileSizeHelper();

    public static FileSizeHelper getInstance() {
        return instance;
    }

    private FileSizeHelper() {
    }

    /** The file's size in megabytes, two decimals; 0 when it does not exist. */
    public double getFileSize(String path) {
        File file = new File(path);
        // Directories and missing paths both give 0.
        if (!file.isFile()) {
            return 0;
        }
        // Rounded to hundredths: 1,572,864 bytes gives 1.5, and 1,000,000 bytes gives 0.95.
        return Math.round(file.length() * 100.0 / (1024 * 1024)) / 100.0;
    }
}
