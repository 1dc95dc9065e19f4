package com.gardanex.photobackgroundchanger;

import android.view.ViewTreeObserver;

class FrameHolderPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final FrameActivity.BlankFrameTask holder;

    FrameHolderPreDrawListener(final FrameActivity.BlankFrameTask holder) {
        this.holder = holder;
    }

    public boolean onPreDraw() {
        this.holder.frameActivity.frameView.getViewTreeObserver().removeOnPreDrawListener((ViewTreeObserver.OnPreDrawListener)this);
        this.holder.frameActivity.measuredWidth = this.holder.frameActivity.frameView.getMeasuredWidth();
        this.holder.frameActivity.measuredHeight = this.holder.frameActivity.frameView.getMeasuredHeight();
        return true;
    }
}
