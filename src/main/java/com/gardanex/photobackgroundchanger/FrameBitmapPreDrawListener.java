/*
 * One-shot pre-draw callback that runs once frameImage has been measured. It sizes baseLayout and
 * photoLayout to that image and asks the activity to parse the holder's coordinates into slot
 * rectangles, scaled by measured size over bitmap size. It then builds one positioned ImageView
 * per slot inside photoLayout. All of its state lives on the ScaleFrameTask holder and its
 * FrameActivity, and it replaces frameViews and every child of photoLayout.
 */
package com.gardanex.photobackgroundchanger;

import android.graphics.Bitmap;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.gardanex.photobackgroundchanger.commonUse.SharedBitmaps;

import java.util.ArrayList;

class FrameBitmapPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final FrameActivity.ScaleFrameTask holder;

    FrameBitmapPreDrawListener(final FrameActivity.ScaleFrameTask holder) {
        this.holder = holder;
    }

    public boolean onPreDraw() {
        // It unregisters first so the layout work is not repeated on later frames. Measured sizes
        // exist only after layout, which is why this work waits for a pre-draw callback.
        this.holder.frameActivity.frameImage.getViewTreeObserver().removeOnPreDrawListener(this);
        final int measuredHeight = this.holder.frameActivity.frameImage.getMeasuredHeight();
        final int measuredWidth = this.holder.frameActivity.frameImage.getMeasuredWidth();
        this.holder.frameActivity.baseLayout.setLayoutParams(new RelativeLayout.LayoutParams(measuredWidth, measuredHeight));
        ((RelativeLayout.LayoutParams)this.holder.frameActivity.baseLayout.getLayoutParams()).addRule(RelativeLayout.CENTER_IN_PARENT);
        this.holder.frameActivity.baseLayout.invalidate();
        this.holder.frameActivity.photoLayout.setLayoutParams(new RelativeLayout.LayoutParams(measuredWidth, measuredHeight));
        ((RelativeLayout.LayoutParams)this.holder.frameActivity.photoLayout.getLayoutParams()).addRule(RelativeLayout.CENTER_IN_PARENT);
        this.holder.frameActivity.photoLayout.invalidate();
        // Scale factors are view size over bitmap size, for example a 1200-wide view over a
        // 600-wide bitmap gives a horizontal scale of 2.
        this.holder.frames = this.holder.frameActivity.parseFrames(measuredWidth / this.holder.frameActivity.bitmapWidth, measuredHeight / this.holder.frameActivity.bitmapHeight, this.holder.coordinates);
        this.holder.frameActivity.frameViews = new ArrayList<ImageView>();
        this.holder.frameActivity.frameViews.clear();
        this.holder.frameActivity.photoLayout.removeAllViews();
        // One image view per frame slot; the first slot gets the source bitmap
        for (int i = 0; i < this.holder.frames.size(); ++i) {
            final ImageView imageView = new ImageView(this.holder.frameActivity);
            final float left = this.holder.frames.get(i).left;
            final float top = this.holder.frames.get(i).top;
            final float right = this.holder.frames.get(i).right;
            final float bottom = this.holder.frames.get(i).bottom;
            // Each view takes its rectangle's size and is placed by left and top margins. The int
            // casts drop fractions, so a left edge of 10.7 becomes a margin of 10.
            final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int)(right - left), (int)(bottom - top));
            layoutParams.setMargins((int)left, (int)top, 0, 0);
            imageView.setLayoutParams(layoutParams);
            this.holder.frameActivity.frameViews.add(imageView);
            this.holder.frameActivity.photoLayout.addView(imageView);
            if (i == 0) {
                imageView.setImageBitmap(SharedBitmaps.sourceBitmap.copy(Bitmap.Config.ARGB_8888, true));
            }
        }
        // Returning true lets the current draw pass go ahead.
        return true;
    }
}
