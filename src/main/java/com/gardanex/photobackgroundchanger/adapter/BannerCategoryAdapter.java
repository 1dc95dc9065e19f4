/*
 * List adapter over maps of category fields. Each row shows its SubCatName label and either an
 * image or a banner ad. Rows whose CatId is "2" hide the image and show the ad container, and
 * other rows do the reverse. mode picks the image source: 1 loads SubCatImageName through Glide, 2
 * decodes it from app assets, and other values set no image. Each newly inflated row creates and
 * requests its own AdView once.
 */
package com.gardanex.photobackgroundchanger.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ccloud.photobackgroundchanger.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class BannerCategoryAdapter extends BaseAdapter {
    /**
     * The field is static, so each new adapter overwrites the inflater shared by every instance.
     * The static block only sets it to null before any constructor runs.
     */
    private static LayoutInflater inflater;
    private Activity activity;
    private ArrayList<HashMap<String, String>> items;
    int mode;

    static {
        inflater = null;
    }

    public BannerCategoryAdapter(final Activity activity, final ArrayList<HashMap<String, String>> items, final int mode) {
        this.activity = activity;
        this.items = items;
        this.mode = mode;
        BannerCategoryAdapter.inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return this.items.size();
    }

    public Object getItem(final int n) {
        return this.items.get(n);
    }

    public long getItemId(final int n) {
        return n;
    }

    /**
     * Decodes an asset by name. An IOException from open is printed and gives null, and
     * decodeStream can also return null for data it cannot decode.
     */
    public static Bitmap loadAssetBitmap(final Context context, final String name) {
        final AssetManager assets = context.getAssets();
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeStream(assets.open(name));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public View getView(final int n, View view, final ViewGroup viewGroup) {
        BannerViewHolder bannerViewHolder;
        if (view == null) {
            bannerViewHolder = new BannerViewHolder();
            view = BannerCategoryAdapter.inflater.inflate(R.layout.banner_category_adapter, null);
            bannerViewHolder.imageView = (ImageView) view.findViewById(R.id.msubCategoryimage);
            bannerViewHolder.container = (RelativeLayout) view.findViewById(R.id.rl_nativeContainer);
            bannerViewHolder.label = (TextView) view.findViewById(R.id.tv_bannerLabel);
            bannerViewHolder.adView = new AdView(this.activity);
            bannerViewHolder.layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            bannerViewHolder.adRequest = new AdRequest.Builder().build();
            bannerViewHolder.layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            bannerViewHolder.adView.setLayoutParams(bannerViewHolder.layoutParams);
            bannerViewHolder.container.addView(bannerViewHolder.adView);
            bannerViewHolder.adView.setBackgroundColor(Color.TRANSPARENT);
            // A width of -1 is AdSize's full-width value, and the height comes from the size250
            // integer resource.
            bannerViewHolder.adView.setAdSize(new AdSize(-1, this.activity.getResources().getInteger(R.integer.size250)));
            bannerViewHolder.adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
            // The ad is requested only when the row view is first inflated, so recycled rows keep
            // the ad they already loaded.
            bannerViewHolder.adView.loadAd(bannerViewHolder.adRequest);
            view.setTag(bannerViewHolder);
        } else {
            bannerViewHolder = (BannerViewHolder) view.getTag();
        }
        // The row map is read for the keys SubCatName, SubCatImageName and CatId, and a missing
        // CatId makes equals throw a NullPointerException.
        final HashMap<String, String> item = this.items.get(n);
        bannerViewHolder.label.setText(item.get("SubCatName"));
        if (this.mode == 1) {
            com.bumptech.glide.Glide.with(this.activity).load(item.get("SubCatImageName")).placeholder(R.drawable.banner).into(bannerViewHolder.imageView);
        } else if (this.mode == 2) {
            // Decoding runs on the calling thread each time the row is bound, with no caching
            // between binds.
            bannerViewHolder.imageView.setImageBitmap(loadAssetBitmap(this.activity, item.get("SubCatImageName")));
        }
        // Rows of category 2 show the banner ad instead of the image
        if (item.get("CatId").equals("2")) {
            Log.e("Position", "Line Number is:" + n);
            bannerViewHolder.imageView.setVisibility(View.GONE);
            bannerViewHolder.container.setVisibility(View.VISIBLE);
        } else {
            // Both visibilities are set in each branch because a recycled view may still carry the
            // other row type's state.
            bannerViewHolder.imageView.setVisibility(View.VISIBLE);
            bannerViewHolder.container.setVisibility(View.GONE);
        }
        return view;
    }

    private class BannerViewHolder {
        AdRequest adRequest;
        AdView adView;
        RelativeLayout container;
        ImageView imageView;
        TextView label;
        RelativeLayout.LayoutParams layoutParams;
    }
}
