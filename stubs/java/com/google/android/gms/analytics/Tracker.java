// Stand-in for the analytics SDK's Tracker: c(boolean) is the ad-features switch, a(String) sets the screen,
// a(Map) sends a hit, which is logged with its screen name instead of leaving the device.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {
    final String id;
    String screenName;

    Tracker(String id) {
        this.id = id;
    }

    public void c(boolean enabled) {
    }

    public void a(String screenName) {
        this.screenName = screenName;
    }

    public void a(Map<String, String> hit) {
        Log.i("Tracker", id + " " + screenName + " " + hit);
    }
}
