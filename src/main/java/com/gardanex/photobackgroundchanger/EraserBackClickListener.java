/*
 * Click handler that sends the eraser screen's back button through the activity's own
 * onBackPressed handling.
 */
package com.gardanex.photobackgroundchanger;

import android.view.View;

class EraserBackClickListener implements View.OnClickListener {
    final EraserActivity activity;

    EraserBackClickListener(final EraserActivity activity) {
        this.activity = activity;
    }

    public void onClick(final View view) {
        this.activity.onBackPressed();
    }
}
