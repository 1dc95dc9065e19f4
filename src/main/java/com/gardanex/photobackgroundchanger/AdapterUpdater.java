/*
 * Runnable that rebuilds the background grid's adapter from the captured local images and their
 * positions, and sizes the online part from the shared onlineBackgrounds list. While that list is
 * empty, nothing is replaced and the current adapter stays in place.
 */
package com.gardanex.photobackgroundchanger;

import com.gardanex.photobackgroundchanger.adapter.BackgroundImageAdapter;

import java.util.ArrayList;

class AdapterUpdater implements Runnable {
    final BackgroundChangerActivity activity;
    final ArrayList images;
    final int[] positions;

    AdapterUpdater(final BackgroundChangerActivity activity, final ArrayList images, final int[] positions) {
        this.activity = activity;
        this.images = images;
        this.positions = positions;
    }

    public void run() {
        if (BackgroundChangerActivity.onlineBackgrounds.size() > 0) {
            this.activity.bgImageAdapter = new BackgroundImageAdapter(this.activity, this.images, this.positions, BackgroundChangerActivity.onlineBackgrounds.size());
            this.activity.bgImageList.setAdapter(this.activity.bgImageAdapter);
        }
    }
}
