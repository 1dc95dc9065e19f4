package com.gardanex.photobackgroundchanger;

import android.graphics.BitmapFactory;
import android.view.ViewTreeObserver;

import com.ccloud.photobackgroundchanger.R;

class FramePreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final FrameActivity activity;

    FramePreDrawListener(final FrameActivity activity) {
        this.activity = activity;
    }

    public boolean onPreDraw() {
        this.activity.frameView.getViewTreeObserver().removeOnPreDrawListener((ViewTreeObserver.OnPreDrawListener)this);
        this.activity.measuredWidth = this.activity.frameView.getMeasuredWidth();
        this.activity.measuredHeight = this.activity.frameView.getMeasuredHeight();
        if (this.activity.frameType.equals(this.activity.frameTypeImage)) {
            this.activity.new LoadImageTask().execute(new String[] { this.activity.imagePath });
            return true;
        }
        if (this.activity.frameType.equals(this.activity.frameTypeBlank)) {
            this.activity.new BlankFrameTask(BitmapFactory.decodeResource(this.activity.getResources(), R.drawable.blank), "3:2:598:478").execute(new String[0]);
        }
        return true;
    }
}
