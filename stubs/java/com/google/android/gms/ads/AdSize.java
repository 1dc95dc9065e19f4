// Stand-in for the ads SDK's AdSize: holds the requested width and height.
package com.google.android.gms.ads;

public class AdSize {
    final int width, height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
