/*
 * Dialog button handler that shows the interstitial ad only when it has loaded, then finishes the
 * save screen with result code 1 rather than 999.
 */
package com.gardanex.photobackgroundchanger;

import android.content.DialogInterface;

class SaveResultClickListener implements DialogInterface.OnClickListener {
    final SaveActivity activity;

    SaveResultClickListener(final SaveActivity activity) {
        this.activity = activity;
    }

    public void onClick(final DialogInterface dialogInterface, final int n) {
        if (this.activity.interstitialAd.isLoaded()) {
            this.activity.interstitialAd.show();
        }
        this.activity.setResult(1);
        this.activity.finish();
    }
}
