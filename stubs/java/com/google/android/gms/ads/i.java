// Stand-in for the ads SDK's initialiser (i.a(context, appId)): nothing to initialise.
package com.google.android.gms.ads;

import android.content.Context;

public class i {
    public static void a(Context context, String appId) {
    }
}
