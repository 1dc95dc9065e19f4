// Stand-in for Firebase Analytics (FirebaseAnalytics.getInstance(context)): there is no Firebase project to report to.
package com.google.firebase.analytics;

import android.content.Context;

public class FirebaseAnalytics {
    public static FirebaseAnalytics getInstance(Context context) {
        return new FirebaseAnalytics();
    }
}
