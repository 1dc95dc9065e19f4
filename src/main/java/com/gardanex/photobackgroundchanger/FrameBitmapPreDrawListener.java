package com.gardanex.photobackgroundchanger;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.gardanex.photobackgroundchanger.commonUse.SharedBitmaps;

import java.util.ArrayList;

class FrameBitmapPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final FrameActivity.BlankFrameTask holder;

    FrameBitmapPreDrawListener(final FrameActivity.BlankFrameTask holder) {
        this.holder = holder;
    }

    public boolean onPreDraw() {
        this.holder.frameActivity.containerView.getViewTreeObserver().removeOnPreDrawListener((ViewTreeObserver.OnPreDrawListener)this);
        final int measuredHeight = this.holder.frameActivity.containerView.getMeasuredHeight();
        final int measuredWidth = this.holder.frameActivity.containerView.getMeasuredWidth();
        this.holder.frameActivity.frameView.setLayoutParams((ViewGroup.LayoutParams)new RelativeLayout.LayoutParams(measuredWidth, measuredHeight));
        ((RelativeLayout.LayoutParams)this.holder.frameActivity.frameView.getLayoutParams()).addRule(13);
        this.holder.frameActivity.frameView.invalidate();
        this.holder.frameActivity.overlayLayout.setLayoutParams((ViewGroup.LayoutParams)new RelativeLayout.LayoutParams(measuredWidth, measuredHeight));
        ((RelativeLayout.LayoutParams)this.holder.frameActivity.overlayLayout.getLayoutParams()).addRule(13);
        this.holder.frameActivity.overlayLayout.invalidate();
        this.holder.slots = this.holder.frameActivity.computeSlots(measuredWidth / this.holder.frameActivity.sourceWidth, measuredHeight / this.holder.frameActivity.sourceHeight, this.holder.slotData);
        this.holder.frameActivity.imageViews = new ArrayList<ImageView>();
        this.holder.frameActivity.imageViews.clear();
        this.holder.frameActivity.overlayLayout.removeAllViews();
        // One image view per frame slot; the first slot gets the source bitmap
        for (int i = 0; i < this.holder.slots.size(); ++i) {
            final ImageView imageView = new ImageView(this.holder.frameActivity);
            final float left = this.holder.slots.get(i).left;
            final float top = this.holder.slots.get(i).top;
            final float right = this.holder.slots.get(i).right;
            final float bottom = this.holder.slots.get(i).bottom;
            final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int)(right - left), (int)(bottom - top));
            layoutParams.setMargins((int)left, (int)top, 0, 0);
            imageView.setLayoutParams((ViewGroup.LayoutParams)layoutParams);
            this.holder.frameActivity.imageViews.add(imageView);
            this.holder.frameActivity.overlayLayout.addView(imageView);
            if (i == 0) {
                imageView.setImageBitmap(SharedBitmaps.sourceBitmap.copy(Bitmap.Config.ARGB_8888, true));
            }
        }
        return true;
    }
}
