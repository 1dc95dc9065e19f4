/*
 * Dialog button handler that ends the background changer with result code 999, so the launching
 * activity receives that code.
 */
package com.gardanex.photobackgroundchanger;

import android.content.DialogInterface;

class ExitDialogListener implements DialogInterface.OnClickListener {
    final BackgroundChangerActivity activity;

    ExitDialogListener(final BackgroundChangerActivity activity) {
        this.activity = activity;
    }

    public void onClick(final DialogInterface dialogInterface, final int n) {
        this.activity.setResult(999);
        this.activity.finish();
    }
}
