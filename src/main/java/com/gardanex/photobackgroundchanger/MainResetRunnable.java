/*
 * Runnable that clears MainActivity's backPressedOnce flag, so a later back press counts as the
 * first.
 */
package com.gardanex.photobackgroundchanger;

class MainResetRunnable implements Runnable {
    final MainActivity activity;

    MainResetRunnable(final MainActivity activity) {
        this.activity = activity;
    }

    public void run() {
        this.activity.backPressedOnce = false;
    }
}
