/*
 * Pre-draw callback that waits for baseLayout to be measured and stores its size as frameWidth and
 * frameHeight. It then starts frame loading based on frameType. It runs a LoadBitmapTask on
 * bitmapLink when frameType equals withUrlLabel, or a ScaleFrameTask on the bundled blank drawable
 * when it equals withoutUrlLabel. Any other value starts no task.
 */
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
        this.activity.baseLayout.getViewTreeObserver().removeOnPreDrawListener(this);
        this.activity.frameWidth = this.activity.baseLayout.getMeasuredWidth();
        this.activity.frameHeight = this.activity.baseLayout.getMeasuredHeight();
        if (this.activity.frameType.equals(this.activity.withUrlLabel)) {
            this.activity.new LoadBitmapTask().execute(this.activity.bitmapLink);
            return true;
        }
        if (this.activity.frameType.equals(this.activity.withoutUrlLabel)) {
            this.activity.new ScaleFrameTask(BitmapFactory.decodeResource(this.activity.getResources(), R.drawable.blank), "3:2:598:478").execute();
        }
        return true;
    }
}
