// Stand-in for the analytics SDK's entry point (GoogleAnalytics.getInstance(context)): hands out trackers that log locally.
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {
    public static GoogleAnalytics getInstance(Context context) {
        return new GoogleAnalytics();
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(trackingId);
    }

    /**
     * Reads no config XML, unlike the real one; the id is just "xml:" plus the number.
     */
    public Tracker newTracker(int configResId) {
        return new Tracker("xml:" + configResId);
    }
}
