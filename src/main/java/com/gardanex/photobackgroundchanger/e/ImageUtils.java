/*
 * Network check and a matching alert. isNetworkAvailable is true only when an active network
 * exists and is connected. showNoNetworkDialog needs an Activity because a dialog needs a window
 * to attach to.
 */
package com.gardanex.photobackgroundchanger.e;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ImageUtils {
    public static boolean isNetworkAvailable(Context p_context) {
        ConnectivityManager l_manager = (ConnectivityManager) p_context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, which the null check
        // turns into false.
        NetworkInfo l_info = l_manager.getActiveNetworkInfo();
        return l_info != null && l_info.isConnected();
    }

    public static void showNoNetworkDialog(Activity p_activity) {
        new AlertDialog.Builder(p_activity)
                .setTitle("No network")
                .setMessage("Please check your internet connection and try again.")
                .setPositiveButton("OK", null)
                .show();
    }
}
