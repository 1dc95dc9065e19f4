/*
 * Click handler for the eraser's done button. Both branches first copy the static
 * DrawView.drawBitmap into SharedBitmaps.editedBitmap as a mutable ARGB_8888 bitmap. It then
 * either returns to the caller or opens the background changer.
 */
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
            // When returnResult is set, the flag is reset and result code 1012 passes the edited
            // bitmap back through the shared field.
            this.activity.returnResult = false;
            SharedBitmaps.editedBitmap = DrawView.drawBitmap.copy(Bitmap.Config.ARGB_8888, true);
            this.activity.setResult(1012);
            this.activity.finish();
        } else {
            SharedBitmaps.editedBitmap = DrawView.drawBitmap.copy(Bitmap.Config.ARGB_8888, true);
            final Intent intent = new Intent(this.activity, BackgroundChangerActivity.class);
            // Forwards the url tag, both bitmap links and the background type to the next screen,
            // and request code 99 identifies its result.
            intent.putExtra("urlTAG", this.activity.urlTag);
            intent.putExtra("bitmap_link", this.activity.bitmapLink);
            intent.putExtra("bitmap_link_thumb", this.activity.bitmapLinkThumb);
            intent.putExtra("bgType", this.activity.bgType);
            this.activity.startActivityForResult(intent, 99);
        }
    }
}
