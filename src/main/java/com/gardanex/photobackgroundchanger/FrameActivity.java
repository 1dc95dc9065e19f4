/*
 * Scales a frame bitmap to cover the activity's frameWidth × frameHeight area and scales the
 * rectangles listed in a coordinate string by the same factor. Intent extras supply the frame
 * links and the coordinates, and onCreate registers a pre-draw listener on the base layout.
 * LoadBitmapTask downloads a bitmap and then starts ScaleFrameTask with it. ScaleFrameTask writes
 * the activity's frameBitmap and bitmap size fields on a worker thread. It then shows the result
 * in frameImage on the UI thread and registers another pre-draw listener.
 */
package com.gardanex.photobackgroundchanger;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ccloud.photobackgroundchanger.R;
import com.gardanex.photobackgroundchanger.c.FloatBounds;
import com.gardanex.photobackgroundchanger.commonUse.SharedBitmaps;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FrameActivity extends Activity {

	RelativeLayout photoLayout, baseLayout;
	ImageView frameImage;
	Bitmap frameBitmap;
	String bitmapLink, bitmapLinkThumb;
	float bitmapWidth, bitmapHeight;
	int frameWidth, frameHeight;
	ArrayList<ImageView> frameViews;
	String coordinates;
	String withUrlLabel = "WithURL";
	String withoutUrlLabel = "WithOutURL";
	String frameType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Window features must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_frame);

		frameImage = (ImageView) findViewById(R.id.frameImage);

		photoLayout = (RelativeLayout) findViewById(R.id.PhotoLayout);
		baseLayout = (RelativeLayout) findViewById(R.id.baseLayout);
		Intent intent = getIntent();
		bitmapLink = intent.getStringExtra("bitmap_link");
		bitmapLinkThumb = intent.getStringExtra("bitmap_link_thumb");
		coordinates = intent.getStringExtra("coordinates");
		frameType = intent.getStringExtra("frameType");
		
		addPreDrawListener();
	}

	private void addPreDrawListener() {
		final ViewTreeObserver observer = baseLayout.getViewTreeObserver();
		FramePreDrawListener preDrawListener = new FramePreDrawListener(this);
		observer.addOnPreDrawListener(preDrawListener);
	}

	
	class ScaleFrameTask extends AsyncTask<String, Void, Void> {

		final FrameActivity frameActivity = FrameActivity.this;

		int bgResId = R.drawable.blank;
		String coordinates;
		ArrayList<FloatBounds> frames = new ArrayList<FloatBounds>();

		/**
		 * The bitmap is stored in the activity's frameBitmap field, not in the task, so
		 * scaleBackground and applyLayout work on shared activity state; a null bitmap makes
		 * scaleBackground fall back to R.drawable.blank.
		 */
		public ScaleFrameTask(Bitmap bitmap, String coordinates) {
			frames.clear();
			frameBitmap = bitmap;
			this.coordinates = coordinates;
		}

		@Override
		protected Void doInBackground(String... params) {
			return scaleBackground(params);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Registered on the UI thread before doInBackground starts.
			final ViewTreeObserver observer = baseLayout.getViewTreeObserver();
			FrameHolderPreDrawListener preDrawListener = new FrameHolderPreDrawListener(
					this);
			observer.addOnPreDrawListener(preDrawListener);
		}

		@Override
		protected void onPostExecute(Void result) {
			applyLayout(result);
		}

		protected Void scaleBackground(String... params) {

			if (frameBitmap == null) {
				frameBitmap = BitmapFactory.decodeResource(getResources(),
						bgResId);
			}

			bitmapWidth = frameBitmap.getWidth();
			bitmapHeight = frameBitmap.getHeight();
			// Example: a 500×1000 bitmap for a 720×1280 area gives 1.44 and 1.28.
			float frameScaleWidth = (float) frameWidth / bitmapWidth;
			float frameScaleHeight = (float) frameHeight / bitmapHeight;

			Matrix transMatrix = new Matrix();

			// The larger factor is used on both axes, so the bitmap covers the area and one side
			// may overflow (500×1000 becomes 720×1440); equal factors take the else branch with
			// the same result.
			if (frameScaleWidth > frameScaleHeight) {
				transMatrix.setScale(frameScaleWidth, frameScaleWidth);
				frameBitmap = Bitmap.createBitmap(frameBitmap, 0, 0,
						frameBitmap.getWidth(), frameBitmap.getHeight(),
						transMatrix, true);
				float[] values = new float[9];
				transMatrix.getValues(values);

				// The rectangles are scaled by the same factor, so they stay aligned with the
				// scaled bitmap.
				frames = parseFrames(frameScaleWidth, frameScaleWidth,
						coordinates);

			} else {
				transMatrix.setScale(frameScaleHeight, frameScaleHeight);
				frameBitmap = Bitmap.createBitmap(frameBitmap, 0, 0,
						frameBitmap.getWidth(), frameBitmap.getHeight(),
						transMatrix, true);
				float[] values = new float[9];
				transMatrix.getValues(values);
				frames = parseFrames(frameScaleHeight, frameScaleHeight,
						coordinates);

			}

			return null;
		}

		protected void applyLayout(Void result) {
			super.onPostExecute(result);
			// Runs on the UI thread after scaleBackground has finished, so frameBitmap already
			// holds the scaled bitmap.
			frameImage.setImageBitmap(frameBitmap);
			frameImage.invalidate();
			final ViewTreeObserver observer = frameImage.getViewTreeObserver();
			FrameBitmapPreDrawListener preDrawListener = new FrameBitmapPreDrawListener(
					this);
			observer.addOnPreDrawListener(preDrawListener);
		}

	}

	class LoadBitmapTask extends AsyncTask<String, Integer, Bitmap> {
		Bitmap bitmap;

		@Override
		protected Bitmap doInBackground(String... strings) {
			return loadBitmap(strings);
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			startScaling(bitmap);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		protected Bitmap loadBitmap(String... strings) {
			bitmap = SharedBitmaps.getBitmapFromUrl(strings[0]);
			return bitmap;
		}

		protected void startScaling(Bitmap bitmap) {
			super.onPostExecute(bitmap);
			// The downloaded bitmap, possibly null, is handed to ScaleFrameTask together with the
			// activity's coordinates string.
			new ScaleFrameTask(bitmap, coordinates).execute();
		}

	}

	/**
	 * Expects comma-separated rectangles, each as left:top:right:bottom numbers; e.g.
	 * "10:20:110:220" with a factor of 1.44 gives 14.4, 28.8, 158.4, 316.8. A part with fewer than
	 * four values throws IndexOutOfBoundsException, and a non-number throws NumberFormatException.
	 */
	ArrayList<FloatBounds> parseFrames(float dX, float dY, String coordinates) {
		ArrayList<FloatBounds> frames = new ArrayList<FloatBounds>();
		frames.clear();
		List<String> framesListStr = Arrays.asList(coordinates.split(","));

		float left, top, right, bottom;

		for (int i = 0; i < framesListStr.size(); i++) {
			List<String> frameCordinatesStr = Arrays.asList(framesListStr
					.get(i).split(":"));

			Log.i("arrays", framesListStr.get(i));
			FloatBounds frame = new FloatBounds();
			left = Float.parseFloat(frameCordinatesStr.get(0));
			top = Float.parseFloat(frameCordinatesStr.get(1));
			right = Float.parseFloat(frameCordinatesStr.get(2));
			bottom = Float.parseFloat(frameCordinatesStr.get(3));

			// dX scales the horizontal edges and dY the vertical ones; values after the fourth in
			// a part are ignored.
			frame.left = left * dX;
			frame.top = top * dY;
			frame.right = right * dX;
			frame.bottom = bottom * dY;
			frames.add(frame);
		}
		return frames;
	}

}
