/*
 * Pairs a bitmap with an index for one local background slot; BackgroundChangerActivity shows
 * getBitmap() when a local grid cell is picked.
 */
package com.gardanex.photobackgroundchanger.model;

import android.graphics.Bitmap;

public class ImageSlot {
    private int index;
    private Bitmap bitmap;

    public void setIndex(int index) {
        this.index = index;
    }

    public Bitmap getBitmap() {
        return this.bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
