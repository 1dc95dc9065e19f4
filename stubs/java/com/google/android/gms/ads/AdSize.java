// Stand-in for the ads SDK's AdSize: the requested size of an ad that is never shown.
package com.google.android.gms.ads;

public class AdSize {
    /**
     * Keeps neither size, unlike the real AdSize, whose getWidth and getHeight return them.
     */
    public AdSize(int width, int height) {
    }
}
