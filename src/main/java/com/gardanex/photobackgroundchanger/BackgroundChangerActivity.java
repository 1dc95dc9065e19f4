/*
 * Runs the background-swap editor: a picture area with a chosen background behind a collage
 * holding the erased photo from SharedBitmaps.editedBitmap, a grid of backgrounds, and Save, Erase
 * and Delete buttons. onCreate shows the two bundled backgrounds at once, then a worker thread
 * fetches the sub-category's online backgrounds and posts AdapterUpdater to the UI thread. Grid
 * clicks pick a local slot directly or download an online image off the main thread. Save draws
 * the edit area to a PNG and opens SaveActivity; Erase reopens EraserActivity for the same photo.
 * Both answer through onActivityResult, and a 999 from the save screen is passed on to this
 * screen's caller.
 */
package com.gardanex.photobackgroundchanger;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.ccloud.photobackgroundchanger.R;
import com.gardanex.photobackgroundchanger.adapter.BackgroundImageAdapter;
import com.gardanex.photobackgroundchanger.c.ServerApi;
import com.gardanex.photobackgroundchanger.commonUse.SharedBitmaps;
import com.gardanex.photobackgroundchanger.customView.CollageViewMaker;
import com.gardanex.photobackgroundchanger.d.ItemInfo;
import com.gardanex.photobackgroundchanger.model.ImageSlot;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class BackgroundChangerActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * Replaced as a whole by the loader thread in onCreate; grid positions at or past
	 * localBackgrounds.size() index into this list.
	 */
	public static ArrayList<ItemInfo> onlineBackgrounds = new ArrayList<ItemInfo>();
	public static ArrayList<ImageSlot> localBackgrounds = new ArrayList<ImageSlot>();
	static final int ERASE_AGAIN = 1012;
	static final int SAVE = 5;

	BackgroundImageAdapter bgImageAdapter;
	GridView bgImageList;
	ImageView bgImage;
	CollageViewMaker collageView;
	View editArea;
	/**
	 * Kept in the same order as localBitmaps, which onCreate fills by decoding each id, so index 0
	 * of both is the fallback background.
	 */
	int[] localIds = {R.drawable.bg1, R.drawable.bg2};
	ArrayList<Bitmap> localBitmaps = new ArrayList<Bitmap>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_background_changer);
		editArea = findViewById(R.id.editArea);
		bgImage = (ImageView) findViewById(R.id.bgImage);
		collageView = (CollageViewMaker) findViewById(R.id.collageView);
		bgImageList = (GridView) findViewById(R.id.bgImageList);
		findViewById(R.id.btn_save).setOnClickListener(this);
		findViewById(R.id.btn_erase).setOnClickListener(this);
		findViewById(R.id.btn_delete).setOnClickListener(this);

		for (int id : localIds) {
			localBitmaps.add(BitmapFactory.decodeResource(getResources(), id));
		}
		bgImageAdapter = new BackgroundImageAdapter(this, localBitmaps, localIds, 0);
		bgImageList.setAdapter(bgImageAdapter);
		bgImageList.setOnItemClickListener(this);
		// A background handed over through SharedBitmaps wins; otherwise the first bundled image
		// is shown.
		bgImage.setImageBitmap(SharedBitmaps.backgroundBitmap != null ? SharedBitmaps.backgroundBitmap : localBitmaps.get(0));
		// The collage starts from SharedBitmaps.editedBitmap, so that slot must be set before this
		// screen is launched.
		collageView.addImage(this, SharedBitmaps.editedBitmap, false);

		// The urlTAG extra must be a decimal integer string, because Integer.parseInt on the
		// loader thread throws otherwise.
		final String urlTag = getIntent().getStringExtra("urlTAG");
		new Thread(() -> {
			// The network call runs off the main thread, and the list is assigned before the
			// updater is posted so the UI-thread update sees the new entries.
			onlineBackgrounds = new ServerApi().getSubCategoryImages(this, Integer.parseInt(urlTag));
			runOnUiThread(new AdapterUpdater(this, localBitmaps, localIds));
		}).start();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Local slots come first in the grid; for example, with 2 local slots position 3 maps to
		// onlineBackgrounds index 1.
		if (position < localBackgrounds.size()) {
			bgImage.setImageBitmap(localBackgrounds.get(position).getBitmap());
			return;
		}
		final String url = onlineBackgrounds.get(position - localBackgrounds.size()).getImageUrl();
		// Downloading blocks, so it runs on its own thread; a null result from a failed download
		// leaves the current background unchanged.
		new Thread(() -> {
			Bitmap bitmap = SharedBitmaps.getBitmapFromUrl(url);
			if (bitmap != null) {
				runOnUiThread(() -> bgImage.setImageBitmap(bitmap));
			}
		}).start();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_save:
			save();
			break;
		case R.id.btn_erase:
			// The eraser reads its photo from the shared slot, and "returnResult" makes it answer
			// with a result rather than open a new editor.
			SharedBitmaps.selectedBitmap = SharedBitmaps.editedBitmap;
			Intent intent = new Intent(this, EraserActivity.class);
			intent.putExtra("returnResult", true);
			intent.putExtra("bitmap_link", "null");
			startActivityForResult(intent, ERASE_AGAIN);
			break;
		case R.id.btn_delete:
			collageView.deleteSelected();
			break;
		default:
			break;
		}
	}

	void save() {
		// The edit area must already be laid out, since createBitmap rejects a zero width or
		// height.
		Bitmap picture = Bitmap.createBitmap(editArea.getWidth(), editArea.getHeight(), Bitmap.Config.ARGB_8888);
		editArea.draw(new Canvas(picture));
		// The PNG goes to the app's own pictures directory, with the current time in milliseconds
		// making each name distinct.
		File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "photo_" + System.currentTimeMillis() + ".png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (Exception e) {
			e.printStackTrace();
			// If writing fails, the save screen is not opened.
			return;
		}
		Intent intent = new Intent(this, SaveActivity.class);
		intent.putExtra("path", file.getAbsolutePath());
		startActivityForResult(intent, SAVE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The eraser answers 1012 once it has put the re-erased photo into
		// SharedBitmaps.editedBitmap, which then replaces the selected collage item.
		if (requestCode == ERASE_AGAIN && resultCode == 1012) {
			collageView.setItemBitmap(SharedBitmaps.editedBitmap, collageView.getPosition());
		} else if (requestCode == SAVE && resultCode == 999) {
			// A 999 from the save screen means the user chose Exit, so this screen closes with the
			// same code.
			setResult(999);
			finish();
		}
	}

	@Override
	public void onBackPressed() {
		new AlertDialog.Builder(this)
				.setMessage("Leave without saving?")
				.setPositiveButton("Yes", new ExitDialogListener(this))
				.setNegativeButton("No", null)
				.show();
	}
}
