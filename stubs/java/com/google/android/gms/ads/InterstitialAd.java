// Stand-in for the ads SDK's InterstitialAd: a() (is loaded) is always false, b() (show) shows nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public boolean a() {
        return false;
    }

    public void b() {
    }
}
