/*
 * Grid adapter over one combined list. Positions below the local bitmap count show those bitmaps
 * directly, and later positions load thumbnails of BackgroundChangerActivity.onlineBackgrounds
 * through Glide. The constructor also rebuilds the shared static localBackgrounds list, pairing
 * each id with its bitmap, so each new adapter replaces what an earlier one stored there.
 */
package com.gardanex.photobackgroundchanger.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ccloud.photobackgroundchanger.R;
import com.gardanex.photobackgroundchanger.BackgroundChangerActivity;
import com.gardanex.photobackgroundchanger.model.ImageSlot;

import java.util.ArrayList;

public class BackgroundImageAdapter extends BaseAdapter
{
    Context context;
    /**
     * Number of online entries, counted after the local bitmaps.
     */
    int count;
    private int[] ids;
    private ArrayList<Bitmap> bitmaps;
    LayoutInflater inflater;

    public BackgroundImageAdapter(final Context context, final ArrayList<Bitmap> bitmaps, final int[] ids, final int count) {
        this.context = context;
        this.bitmaps = bitmaps;
        this.ids = ids;
        this.count = count;
        this.inflater = LayoutInflater.from(context);
        BackgroundChangerActivity.localBackgrounds.clear();
        if (bitmaps != null) {
            // The loop runs over ids, so bitmaps needs at least ids.length entries or get(i)
            // throws.
            for (int i = 0; i < ids.length; ++i) {
                ImageSlot item = new ImageSlot();
                item.setIndex(this.ids[i]);
                item.setBitmap(this.bitmaps.get(i));
                BackgroundChangerActivity.localBackgrounds.add(item);
            }
        }
    }

    public int getCount() {
        if (this.bitmaps != null) {
            // For example, 5 local bitmaps and a count of 12 give 17 cells.
            return this.bitmaps.size() + this.count;
        }
        return this.count;
    }

    public Object getItem(final int n) {
        // Returns the boxed position rather than a data object.
        return n;
    }

    public long getItemId(final int n) {
        return n;
    }

    public View getView(final int n, View view, final ViewGroup viewGroup) {
        ImageViewHolder imageViewHolder;
        if (view == null) {
            view = this.inflater.inflate(R.layout.adapter_backgroudimage, null);
            (imageViewHolder = new ImageViewHolder()).imageView = (ImageView)view.findViewById(R.id.imageView);
            view.setTag(imageViewHolder);
        }
        else {
            imageViewHolder = (ImageViewHolder)view.getTag();
        }
        // Local bitmaps come first, online backgrounds follow them
        if (this.bitmaps != null && n < this.bitmaps.size()) {
            imageViewHolder.imageView.setImageBitmap(this.bitmaps.get(n));
        }
        else if (BackgroundChangerActivity.onlineBackgrounds != null) {
            // The online index is shifted past the local entries, so with 5 local bitmaps position
            // 7 loads entry 2. The blankimage placeholder shows until Glide finishes.
            Glide.with(this.context).load(BackgroundChangerActivity.onlineBackgrounds.get(n - ((this.bitmaps != null) ? this.bitmaps.size() : 0)).getThumbnailUrl()).placeholder(R.drawable.blankimage).into(imageViewHolder.imageView);
        }
        return view;
    }

    public class ImageViewHolder
    {
        ImageView imageView;
    }
}
