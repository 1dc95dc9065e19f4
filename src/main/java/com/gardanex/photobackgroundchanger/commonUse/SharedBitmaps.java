/*
 * Static bitmap slots that carry images between screens instead of passing them in intents, plus a
 * blocking URL download helper.
 */
package com.gardanex.photobackgroundchanger.commonUse;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.URL;

public class SharedBitmaps {
    public static Bitmap selectedBitmap;
    public static Bitmap backgroundBitmap;
    public static Bitmap editedBitmap;
    public static Bitmap sourceBitmap;

    /**
     * Opens a network stream, so it must not run on the main thread; any failure, or data that
     * BitmapFactory cannot decode, gives null.
     */
    public static Bitmap getBitmapFromUrl(String url) {
        try (InputStream input = new URL(url).openStream()) {
            return BitmapFactory.decodeStream(input);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
