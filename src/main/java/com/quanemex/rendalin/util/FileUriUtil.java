package com.quanemex.rendalin.util;

import java.io.File;

public class FileUriUtil {

    /**
     * A local path as the file:// uri that the image loader reads.
     */
    public static String toUri(String path) {
        return new File(path).toURI().toString();
    }
}
