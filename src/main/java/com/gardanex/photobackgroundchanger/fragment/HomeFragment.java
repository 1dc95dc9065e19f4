/*
 * Home screen list of three rows keyed by CatId: backgrounds ("1"), an ad row ("2") and frames
 * ("3"). Choosing backgrounds loads sub-categories on a worker thread and shows a chooser, then
 * opens the gallery; the picked photo goes to EraserActivity along with the chosen sub-category
 * id. Choosing frames opens the gallery and decodes the picked photo into
 * SharedBitmaps.sourceBitmap before starting FrameActivity. The two request codes tell the gallery
 * results apart in onActivityResult, and subCategoryId carries the choice across the gallery round
 * trip.
 */
package com.gardanex.photobackgroundchanger.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.gardanex.photobackgroundchanger.EraserActivity;
import com.gardanex.photobackgroundchanger.FrameActivity;
import com.gardanex.photobackgroundchanger.adapter.BannerCategoryAdapter;
import com.gardanex.photobackgroundchanger.adapter.TextAdapter;
import com.gardanex.photobackgroundchanger.c.ServerApi;
import com.gardanex.photobackgroundchanger.commonUse.SharedBitmaps;
import com.gardanex.photobackgroundchanger.d.CategoryInfo;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.HashMap;

public class HomeFragment extends Fragment implements AdapterView.OnItemClickListener {

	public static InterstitialAd interstitialAd;
	static final int PICK_BACKGROUND_PHOTO = 1;
	static final int PICK_FRAME_PHOTO = 2;

	/**
	 * Each row maps CatId, SubCatImageName and SubCatName; the adapter displays these rows and
	 * onItemClick reads them back by position.
	 */
	ArrayList<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();
	String subCategoryId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		interstitialAd = new InterstitialAd(getActivity());
		addRow("1", "banner_backgrounds.png", "Backgrounds");
		// The ad row has no name, and a click on CatId "2" falls through both branches and does
		// nothing.
		addRow("2", "banner_ad.png", null);
		addRow("3", "banner_frames.png", "Frames");
	}

	void addRow(String catId, String image, String name) {
		HashMap<String, String> row = new HashMap<String, String>();
		row.put("CatId", catId);
		row.put("SubCatImageName", image);
		row.put("SubCatName", name);
		rows.add(row);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ListView list = new ListView(getActivity());
		list.setAdapter(new BannerCategoryAdapter(getActivity(), rows, 2));
		list.setOnItemClickListener(this);
		return list;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String catId = rows.get(position).get("CatId");
		if (catId.equals("1")) {
			// The activity is captured before the thread starts, because getActivity() returns
			// null once the fragment is detached.
			final Activity activity = getActivity();
			new Thread(() -> {
				ArrayList<CategoryInfo> categories = new ServerApi().getSubCategories(activity);
				// An empty sub-category list shows no dialog at all.
				if (!categories.isEmpty()) {
					activity.runOnUiThread(() -> chooseSubCategory(categories));
				}
			}).start();
		} else if (catId.equals("3")) {
			pickPhoto(PICK_FRAME_PHOTO);
		}
	}

	void chooseSubCategory(ArrayList<CategoryInfo> categories) {
		String[] labels = new String[categories.size()];
		for (int i = 0; i < labels.length; i++) {
			labels[i] = categories.get(i).getLabel();
		}
		new AlertDialog.Builder(getActivity())
				.setTitle("Backgrounds")
				.setAdapter(new TextAdapter(getActivity(), labels), (dialog, which) -> {
					// Stored before the gallery opens, because onActivityResult needs it to fill
					// the urlTAG extra.
					subCategoryId = categories.get(which).getId();
					pickPhoto(PICK_BACKGROUND_PHOTO);
				})
				.show();
	}

	void pickPhoto(int requestCode) {
		// ACTION_PICK on the external images collection lets the user choose one photo, and its
		// content URI comes back in the result data.
		startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), requestCode);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancel, or a result without a URI, ends here for both request codes.
		if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
			return;
		}
		Uri uri = data.getData();
		if (requestCode == PICK_BACKGROUND_PHOTO) {
			Intent intent = new Intent(getActivity(), EraserActivity.class);
			intent.putExtra("ImagePath", uri.toString());
			intent.putExtra("verify", "true");
			// BackgroundChangerActivity later parses this extra as an integer, so the sub-category
			// id must be numeric.
			intent.putExtra("urlTAG", subCategoryId);
			intent.putExtra("bitmap_link", "null");
			intent.putExtra("bitmap_link_thumb", "null");
			intent.putExtra("bgType", "online");
			startActivity(intent);
		} else if (requestCode == PICK_FRAME_PHOTO) {
			try {
				// openInputStream throws if the URI cannot be opened, and decodeStream returns
				// null for data that is not an image; both cases stop before FrameActivity.
				SharedBitmaps.sourceBitmap = BitmapFactory.decodeStream(getActivity().getContentResolver().openInputStream(uri));
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}
			if (SharedBitmaps.sourceBitmap == null) {
				return;
			}
			Intent intent = new Intent(getActivity(), FrameActivity.class);
			intent.putExtra("frameType", "WithOutURL");
			startActivity(intent);
		}
	}
}
