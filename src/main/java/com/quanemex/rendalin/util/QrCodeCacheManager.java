/*
 * One shared instance maps each key to a PNG file in the cache's qrcode folder. put writes the
 * bitmap there and get decodes it back from disk, so nothing is kept in memory.
 */
package com.quanemex.rendalin.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Keeps generated QR codes as PNG files in the app's cache, by the text they were made from.
 */
public class QrCodeCacheManager {

    private static QrCodeCacheManager instance;
    private final File dir;

    private QrCodeCacheManager(Context context) {
        dir = new File(context.getCacheDir(), "qrcode");
        dir.mkdirs();
    }

    public static synchronized QrCodeCacheManager getInstance(Context context) {
        if (instance == null) {
            // Stores the application context so the shared instance holds no activity; the folder
            // is set up once, on the first call.
            instance = new QrCodeCacheManager(context.getApplicationContext());
        }
        return instance;
    }

    private File fileFor(String key) {
        // The file name is the key's hashCode in hex, so "a", which hashes to 97, is stored as
        // 61.png; negative hashes print as eight hex digits.
        return new File(dir, Integer.toHexString(key.hashCode()) + ".png");
    }

    /**
     * The code kept for key, or null.
     */
    public Bitmap get(String key) {
        File file = fileFor(key);
        // Returns null when no file exists; otherwise the file is decoded from disk again on every
        // call.
        return file.exists() ? BitmapFactory.decodeFile(file.getPath()) : null;
    }

    public void put(String key, Bitmap bitmap) {
        try {
            FileOutputStream out = new FileOutputStream(fileFor(key));
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } catch (IOException e) {
            // Write failures are only logged, so the caller cannot tell that a put did not
            // succeed.
            e.printStackTrace();
        }
    }
}
