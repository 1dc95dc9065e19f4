// Stand-in for Firebase's app start (a_2.a(context)): there is no Firebase project to start.
package com.google.firebase.a;

import android.content.Context;

public class a_2 {
    public static a_2 a(Context context) {
        return new a_2();
    }
}
