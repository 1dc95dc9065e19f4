/*
 * One-shot pre-draw callback that records baseLayout's measured width and height into the frame
 * activity's frameWidth and frameHeight. It unregisters itself so the values are taken once, then
 * lets drawing continue.
 */
package com.gardanex.photobackgroundchanger;

import android.view.ViewTreeObserver;

class FrameHolderPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final FrameActivity.ScaleFrameTask holder;

    FrameHolderPreDrawListener(final FrameActivity.ScaleFrameTask holder) {
        this.holder = holder;
    }

    public boolean onPreDraw() {
        this.holder.frameActivity.baseLayout.getViewTreeObserver().removeOnPreDrawListener(this);
        this.holder.frameActivity.frameWidth = this.holder.frameActivity.baseLayout.getMeasuredWidth();
        this.holder.frameActivity.frameHeight = this.holder.frameActivity.baseLayout.getMeasuredHeight();
        return true;
    }
}
