package com.gardanex.photobackgroundchanger;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.gardanex.photobackgroundchanger.commonUse.SharedBitmaps;
import com.gardanex.photobackgroundchanger.customView.DrawView;

class EraserDoneClickListener implements View.OnClickListener {
    final EraserActivity activity;

    EraserDoneClickListener(final EraserActivity activity) {
        this.activity = activity;
    }

    public void onClick(final View view) {
        if (this.activity.returnResult) {
            this.activity.returnResult = false;
            SharedBitmaps.editedBitmap = DrawView.drawBitmap.copy(Bitmap.Config.ARGB_8888, true);
            this.activity.setResult(1012);
            this.activity.finish();
        } else {
            SharedBitmaps.editedBitmap = DrawView.drawBitmap.copy(Bitmap.Config.ARGB_8888, true);
            final Intent intent = new Intent(this.activity, BackgroundChangerActivity.class);
            final String urlTag = this.activity.urlTag;
            final String bitmapLink = this.activity.bitmapLink;
            final String bitmapLinkThumb = this.activity.bitmapLinkThumb;
            final String bgType = this.activity.bgType;
            intent.putExtra("urlTAG", urlTag);
            intent.putExtra("bitmap_link", bitmapLink);
            intent.putExtra("bitmap_link_thumb", bitmapLinkThumb);
            intent.putExtra("bgType", bgType);
            this.activity.startActivityForResult(intent, 99);
        }
    }
}
