/*
 * Dialog button handler that shows the save screen's interstitial ad if one has already loaded,
 * then finishes with result 999. An ad that has not loaded is skipped rather than waited for.
 */
package com.gardanex.photobackgroundchanger;

import android.content.DialogInterface;

class SaveExitClickListener implements DialogInterface.OnClickListener {
    final SaveActivity activity;

    SaveExitClickListener(final SaveActivity activity) {
        this.activity = activity;
    }

    public void onClick(final DialogInterface dialogInterface, final int n) {
        if (this.activity.interstitialAd.isLoaded()) {
            this.activity.interstitialAd.show();
        }
        this.activity.setResult(999);
        this.activity.finish();
    }
}
