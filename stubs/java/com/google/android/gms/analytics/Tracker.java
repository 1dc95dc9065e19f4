// Stand-in for the analytics SDK's Tracker: enableAdvertisingIdCollection does nothing, setScreenName sets
// the screen, and send logs a hit with its screen name instead of leaving the device.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {
    final String id;
    String screenName;

    Tracker(String id) {
        this.id = id;
    }

    public void enableAdvertisingIdCollection(boolean enabled) {
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> hit) {
        Log.i("Tracker", id + " " + screenName + " " + hit);
    }
}
