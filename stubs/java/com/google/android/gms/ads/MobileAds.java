// Stand-in for the ads SDK's initialiser (MobileAds.initialize(context, appId)): nothing to initialise.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String appId) {
    }
}
