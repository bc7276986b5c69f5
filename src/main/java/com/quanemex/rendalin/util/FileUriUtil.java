/*
 * Rewrites file URIs into the three-slash form and passes all other URIs through.
 */
package com.quanemex.rendalin.util;

import java.net.URI;

public class FileUriUtil {

    /**
     * A local file's uri as the text the image loader reads, e.g. file:///data/.../a.jpg.
     */
    public static String toUri(URI uri) {
        String s = uri.toString();
        if ("file".equals(uri.getScheme()) && !s.startsWith("file://")) {
            return "file://" + s.substring("file:".length());
        }
        return s;
    }
}
