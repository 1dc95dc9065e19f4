/*
 * Click handler that forwards a tap to clear() on the eraser activity's drawView field and leaves
 * the activity open.
 */
package com.gardanex.photobackgroundchanger;

import android.view.View;

class EraserClearClickListener implements View.OnClickListener {
    final EraserActivity activity;

    EraserClearClickListener(final EraserActivity activity) {
        this.activity = activity;
    }

    public void onClick(final View view) {
        this.activity.drawView.clear();
    }
}
