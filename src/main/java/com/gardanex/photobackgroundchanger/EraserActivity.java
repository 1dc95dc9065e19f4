/*
 * Runs the eraser screen by putting one editable bitmap into the DrawView. The bitmap is either a
 * copy of SharedBitmaps.selectedBitmap or, when the intent carries a "verify" extra, the file
 * named by "ImagePath" after a background task has decoded, downscaled and EXIF-rotated it. The
 * three seek bars feed the DrawView directly. The touch and pointer option buttons toggle their
 * tool panels and switch the view's mode. If a background link is given and the network is up, a
 * second task downloads that image into SharedBitmaps.backgroundBitmap, which the back key and the
 * result handler later clear.
 */
package com.gardanex.photobackgroundchanger;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.ccloud.photobackgroundchanger.R;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.gardanex.photobackgroundchanger.commonUse.CommonWork;
import com.gardanex.photobackgroundchanger.commonUse.SharedBitmaps;
import com.gardanex.photobackgroundchanger.customView.DrawView;
import com.gardanex.photobackgroundchanger.utils.BitmapSampler;
import com.gardanex.photobackgroundchanger.e.ImageUtils;
import com.gardanex.photobackgroundchanger.fragment.HomeFragment;

import java.io.IOException;

public class EraserActivity extends Activity implements OnClickListener {

	Bitmap bitmap;
	DrawView drawView;

	/**
	 * Stays false when the bitmap is a fresh copy of the shared selection and becomes true once a
	 * file decoded by ScaleImageTask is shown.
	 */
	boolean edited = false;
	LinearLayout touchOption, touchTool;
	LinearLayout pointerOption, pointerTool;

	SeekBar touchSizeBar;
	SeekBar pointerSizeBar;
	SeekBar pointerOffsetBar;
	String bitmapLink;
	String urlTag, bgType; 
	ImageView doneButton,undoButton,backButton;	
	String bitmapLinkThumb;
	boolean returnResult;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or Android throws, so this
		// order must be kept.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_eraser);

		// The shared interstitial is shown only if it exists and has finished loading, so a
		// pending ad never blocks the screen.
		if (HomeFragment.interstitialAd != null) {
			if (HomeFragment.interstitialAd.isLoaded()) {
				HomeFragment.interstitialAd.show();
			}
		}
		
		Intent intent = getIntent();
		urlTag = intent.getStringExtra("urlTAG");
		bitmapLink = intent.getStringExtra("bitmap_link");
		bitmapLinkThumb = intent.getStringExtra("bitmap_link_thumb");
		bgType=intent.getStringExtra("bgType");
		returnResult = intent.getBooleanExtra("returnResult", false);
		drawView = (DrawView) this.findViewById(R.id.someView);

		touchOption = (LinearLayout) this.findViewById(R.id.touch_Option);
		pointerOption = (LinearLayout) this.findViewById(R.id.pointer_Option);

		touchOption.setOnClickListener(this);
		pointerOption.setOnClickListener(this);

		touchSizeBar = (SeekBar) this.findViewById(R.id.seekBar_touchEraserSize);
		// Progress is set while the bar still has its default maximum of 100, so 15 is kept and
		// then lies inside the new 0–30 range; the same DrawView listens to all three bars.
		touchSizeBar.setProgress(15);
		touchSizeBar.setMax(30);
		touchSizeBar.setOnSeekBarChangeListener(drawView);

		pointerSizeBar = (SeekBar) this.findViewById(R.id.seekBar_pointerEraserSize);
		pointerSizeBar.setProgress(15);
		pointerSizeBar.setMax(30);
		pointerSizeBar.setOnSeekBarChangeListener(drawView);
		
		pointerOffsetBar = (SeekBar) this.findViewById(R.id.seekBar_pointerOffset);
		// 90 is the top of the 0–90 range set next, so the pointer starts at its largest offset.
		pointerOffsetBar.setProgress(90);
		pointerOffsetBar.setMax(90);
		pointerOffsetBar.setOnSeekBarChangeListener(drawView);
		
		touchTool = (LinearLayout) this.findViewById(R.id.touch_Tool);
		pointerTool = (LinearLayout) this.findViewById(R.id.pointer_Tool);
		touchTool.setVisibility(View.VISIBLE);
		pointerTool.setVisibility(View.GONE);

		// Only the "verify" branch decodes a file asynchronously; the other branch shows the
		// shared selection at once.
		if (getIntent().getStringExtra("verify") != null) {
			new ScaleImageTask(true).execute(getIntent().getStringExtra("ImagePath"));
		} else {
			// The copy is a separate mutable ARGB_8888 bitmap, so erasing never draws into
			// SharedBitmaps.selectedBitmap; the brush size 15 matches the seek bars' starting
			// progress.
			bitmap = SharedBitmaps.selectedBitmap.copy(Bitmap.Config.ARGB_8888, true);
			drawView.setImageBitmap(bitmap);
			edited = false;
			drawView.setSize(15);

			// The literal text "null" in bitmap_link means there is no background to fetch;
			// without network the download is skipped and backgroundBitmap keeps its old value.
			if (!bitmapLink.equals("null")) {
				if (ImageUtils.isNetworkAvailable(this)) {
					new LoadImageTask().execute(bitmapLink);
				}
			}
		}

		CommonWork application = (CommonWork) getApplication();
		Tracker mTracker = application.getTracker(CommonWork.TrackerType.APP_TRACKER);
		mTracker.enableAdvertisingIdCollection(true);

		mTracker.setScreenName("Eraser Screen");
		mTracker.send(new HitBuilders.ScreenViewBuilder().build());
		doneButton = (ImageView) this.findViewById(R.id.btn_done);
		undoButton = (ImageView) this.findViewById(R.id.btn_undo);
		backButton = (ImageView) this.findViewById(R.id.btn_back);
		backButton.setOnClickListener(new EraserBackClickListener(this));
		undoButton.setOnClickListener(new EraserClearClickListener(this));
		doneButton.setOnClickListener(new EraserDoneClickListener(this));
	}

	@Override
	public void onBackPressed() {
		// Drops the downloaded background so it is not reused after leaving this screen.
		SharedBitmaps.backgroundBitmap = null;
		super.onBackPressed();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the pair 99/999 closes this screen too, clearing the shared background first; any
		// other result leaves the eraser open.
		if (requestCode == 99 && resultCode == 999) {
			SharedBitmaps.backgroundBitmap = null;
			finish();
		}
	}

	

	@Override
	public void onPause() {
		super.onPause();

	}

	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.touch_Option:
			// Tapping the open panel closes it; tapping a closed one opens it and closes the
			// other, so at most one tool panel is visible, and touch mode is enabled in both
			// cases.
			if (touchTool.getVisibility() == View.VISIBLE) {
				touchTool.setVisibility(View.GONE);
				((ImageView) findViewById(R.id.iv_touch)).setImageResource(R.drawable.touch);
			} else {
				touchTool.setVisibility(View.VISIBLE);
				pointerTool.setVisibility(View.GONE);
				((ImageView) findViewById(R.id.iv_touch)).setImageResource(R.drawable.touch_hover);
				((ImageView) findViewById(R.id.iv_pointer)).setImageResource(R.drawable.pointer);
			}
			drawView.enableTouchMode();
			break;
			
		case R.id.pointer_Option:
			if (pointerTool.getVisibility() == View.VISIBLE) {
				pointerTool.setVisibility(View.GONE);
				((ImageView) findViewById(R.id.iv_pointer)).setImageResource(R.drawable.pointer);
			} else {
				touchTool.setVisibility(View.GONE);
				pointerTool.setVisibility(View.VISIBLE);
				((ImageView) findViewById(R.id.iv_touch)).setImageResource(R.drawable.touch);
				((ImageView) findViewById(R.id.iv_pointer)).setImageResource(R.drawable.pointer_hover);
			}
			// Pointer mode is enabled even when its panel is being closed, using the current
			// offset bar value.
			drawView.enablePointerMode(pointerOffsetBar.getProgress());
			break;

		default:
			break;
		}
	}

	
	/**
	 * Runs decodeScaled on a worker thread and hands the bitmap to applyResult on the UI thread; a
	 * null path or a failed decode ends the activity.
	 */
	class ScaleImageTask extends AsyncTask<String, Void, Bitmap> {
		private boolean verify;

		public ScaleImageTask(boolean verify) {
			this.verify = verify;
		}
		@Override
		protected Bitmap doInBackground(String... params) {
			return decodeFirst(params);
		}
		@Override
		protected void onPostExecute(Bitmap bitmap) {
			applyResult(bitmap);
		}
		protected Bitmap decodeFirst(String... params) {
			// Only the first parameter is used; a null one yields null and so finishes the
			// activity.
			if (params[0] != null) {
				return decodeScaled(params[0]);
			} else {
				return null;
			}
		}
		public Bitmap decodeScaled(String path) {
			String str = resolvePath(path);
			if (str != null) {
				path = str;
			}
			Log.e("FILE_PATH", path);
			// Height is capped at 816 and width at 612, so the cap ratio maxRatio is 612/816 =
			// 0.75.
			float maxHeight = 612.0F;
			float maxWidth = 816.0F;
			BitmapFactory.Options options = new BitmapFactory.Options();
			// This decode fills options.outWidth and outHeight with the source size that the
			// target size below is computed from.
			Bitmap bitmap = BitmapFactory.decodeFile(path, options);
			int actualHeight = options.outHeight;
			int actualWidth = options.outWidth;
		 	float imgRatio = (float) actualWidth / (float) actualHeight;
		 	float maxRatio = maxHeight / maxWidth;
			// Examples: 1000×2000 (ratio 0.5) becomes 408×816; 3000×2000 (ratio 1.5) becomes
			// 612×408; 1200×1600 (ratio exactly 0.75) becomes 612×816; images inside both caps
			// keep their size.
			if (actualHeight > maxWidth || actualWidth > maxHeight) {
				if (imgRatio < maxRatio) {
					float scale = maxWidth / actualHeight;
					actualHeight = (int) maxWidth;
					actualWidth = (int) (scale * actualWidth);
				} else if (imgRatio > maxRatio) {
					float scale = maxHeight / actualWidth;
					actualHeight = (int) (scale * actualHeight);
					actualWidth = (int) maxHeight;
				} else {
					actualHeight = (int) maxWidth;
					actualWidth = (int) maxHeight;
				}
			}
			// The sample size comes from BitmapSampler for the target size, so the second decode
			// already lands near that size.
			options.inSampleSize = BitmapSampler.calculateInSampleSize(options, actualWidth, actualHeight);

			options.inJustDecodeBounds = false;
			options.inDither = false;
			options.inPurgeable = true;
			options.inInputShareable = true;
			options.inTempStorage = new byte[16 * 1024];
			try {
				// A decode exception is only logged; bitmap then keeps the result of the first
				// decode.
				bitmap = BitmapFactory.decodeFile(path, options);
			} catch (Exception exception) {
				exception.printStackTrace();
			}

			Bitmap scaledBitmap = null;
			try {
				scaledBitmap = Bitmap.createBitmap(actualWidth, actualHeight, Bitmap.Config.ARGB_8888);
			} catch (Exception exception) {
				exception.printStackTrace();
			}
			// Returning null here makes applyResult finish the activity.
			if (bitmap == null || scaledBitmap == null) {
				return null;
			}

			// After the sampled decode, outWidth and outHeight hold the decoded size, so these
			// ratios map it onto the target; e.g. a 750×500 decode into 612×408 gives 0.816 on
			// both axes, and drawing it centred then scaling about the centre makes it fill
			// scaledBitmap exactly.
			float ratioX = actualWidth / (float) options.outWidth;
			float ratioY = actualHeight / (float) options.outHeight;
			float middleX = actualWidth / 2.0f;
			float middleY = actualHeight / 2.0f;
			Matrix scaleMatrix = new Matrix();
			scaleMatrix.setScale(ratioX, ratioY, middleX, middleY);
			Canvas canvas = new Canvas(scaledBitmap);
			canvas.setMatrix(scaleMatrix);
			canvas.drawBitmap(bitmap, middleX - bitmap.getWidth() / 2,middleY - bitmap.getHeight() / 2, new Paint(Paint.FILTER_BITMAP_FLAG));

			ExifInterface exif;
			try {
				exif = new ExifInterface(path);
				// Only rotations of 90, 180 and 270 are applied; any other orientation leaves the
				// matrix as identity.
				int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
				Log.d("EXIF", "Exif: " + orientation);
				Matrix matrix = new Matrix();
				if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
					matrix.postRotate(90);
					Log.d("EXIF", "Exif: " + orientation);
				} else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
					matrix.postRotate(180);
					Log.d("EXIF", "Exif: " + orientation);
				} else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
					matrix.postRotate(270);
					Log.d("EXIF", "Exif: " + orientation);
				}
				// A 90 or 270 rotation swaps width and height, e.g. 612×408 becomes 408×612; if
				// EXIF cannot be read, the unrotated bitmap is returned.
				scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0,scaledBitmap.getWidth(), scaledBitmap.getHeight(),matrix, true);
			} catch (IOException e) {
				e.printStackTrace();
			}
			return scaledBitmap;
		}
		private String resolvePath(String string_uri) {
			Uri uri = Uri.parse(string_uri);
			Cursor cursor = getContentResolver().query(uri, null, null, null,null);
			if (cursor == null) {
				string_uri = uri.getPath();
			} else {
				cursor.moveToFirst();
				string_uri = cursor.getString(cursor.getColumnIndex("_data"));
			}
			return string_uri;
		}
		/**
		 * The mutable copy is what the DrawView edits, and the brush is reset to size 15 to match
		 * the seek bars.
		 */
		protected void applyResult(Bitmap bitmap) {
			super.onPostExecute(bitmap);
			if (bitmap == null) {
				finish();
				return;
			}
			EraserActivity.this.bitmap = bitmap.copy(bitmap.getConfig(), true);
			drawView.setImageBitmap(EraserActivity.this.bitmap);
			edited = true;
			drawView.setSize(15);
		}
	}

	/**
	 * Downloads the image at the given URL with SharedBitmaps.getBitmapFromUrl on a worker thread
	 * and publishes whatever it returns as SharedBitmaps.backgroundBitmap on the UI thread.
	 */
	class LoadImageTask extends AsyncTask<String, Integer, Bitmap> {
		Bitmap bitmap;

		@Override
		protected Bitmap doInBackground(String... strings) {
			return loadBitmap(strings);
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			storeResult(bitmap);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		protected Bitmap loadBitmap(String... strings) {
			bitmap = SharedBitmaps.getBitmapFromUrl(strings[0]);
			return bitmap;
		}
		
		protected void storeResult(Bitmap bitmap) {
			super.onPostExecute(bitmap);
			SharedBitmaps.backgroundBitmap = bitmap;
		}
	}

}
