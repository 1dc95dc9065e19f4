/*
 * Runnable that shows the no-network dialog on the given activity; ServerApi posts it through
 * runOnUiThread when getSubCategories finds no network, so the dialog opens on the UI thread.
 */
package com.gardanex.photobackgroundchanger.c;

import android.app.Activity;

import com.gardanex.photobackgroundchanger.e.ImageUtils;

class NoNetworkRunnable implements Runnable {
    final Activity l_activity;
    final ServerApi l_serverApi;

    NoNetworkRunnable(ServerApi p_serverApi, Activity p_activity)
    {
        this.l_serverApi = p_serverApi;
        this.l_activity = p_activity;
    }

    @Override
    public void run() {
        ImageUtils.showNoNetworkDialog(this.l_activity);
    }
}
