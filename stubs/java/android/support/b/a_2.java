// Stand-in for the multidex installer (a_2.a(context)): this runtime loads every class without it.
package android.support.b;

import android.content.Context;

public class a_2 {
    public static void a(Context context) {
    }
}
