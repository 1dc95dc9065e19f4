// Stand-in for the analytics SDK's entry point (h.a(context)): hands out trackers that log locally.
package com.google.android.gms.analytics;

import android.content.Context;

public class h {
    public static h a(Context context) {
        return new h();
    }

    public Tracker a(String trackingId) {
        return new Tracker(trackingId);
    }

    public Tracker a(int configResId) {
        return new Tracker("xml:" + configResId);
    }
}
