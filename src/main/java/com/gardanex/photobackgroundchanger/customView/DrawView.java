/*
 * Eraser view that clears pixels of the displayed bitmap along the user's finger strokes.
 * setImageBitmap keeps a private copy for clear() and draws directly into the given bitmap, which
 * is also published in the static drawBitmap. Touches are mapped from view coordinates into bitmap
 * coordinates through the inverse image matrix. In pointer mode the erased point sits offset view
 * pixels above the finger and a red circle marks it. Seek bars change either that offset or the
 * brush size.
 */
package com.gardanex.photobackgroundchanger.customView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.ccloud.photobackgroundchanger.R;

public class DrawView extends ImageView implements SeekBar.OnSeekBarChangeListener {

	/**
	 * Static so that other screens can read the erased result; it stays null until an image is
	 * set, and while it is null touches are ignored.
	 */
	public static Bitmap drawBitmap;
	Bitmap originalBitmap;
	Canvas drawCanvas;
	float[] lastPoint;
	Paint erasePaint = new Paint();
	Paint markerPaint = new Paint();
	int size = 15;
	int offset = 0;
	boolean pointerMode = false;
	boolean touching = false;
	float touchX, touchY;

	public DrawView(Context context, AttributeSet attrs) {
		super(context, attrs);
		erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		erasePaint.setStyle(Paint.Style.STROKE);
		erasePaint.setStrokeCap(Paint.Cap.ROUND);
		erasePaint.setStrokeJoin(Paint.Join.ROUND);
		erasePaint.setAntiAlias(true);
		markerPaint.setColor(Color.RED);
		markerPaint.setStyle(Paint.Style.STROKE);
	}

	@Override
	public void setImageBitmap(Bitmap bitmap) {
		// This immutable copy is what clear() paints back, so it undoes every erase made since the
		// image was set.
		originalBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, false);
		drawBitmap = bitmap;
		// Canvas drawing needs a mutable bitmap, and the erasing changes the caller's bitmap
		// itself rather than a copy.
		drawCanvas = new Canvas(drawBitmap);
		super.setImageBitmap(drawBitmap);
	}

	public void setSize(int size) {
		this.size = size;
	}

	public void enableTouchMode() {
		pointerMode = false;
	}

	public void enablePointerMode(int offset) {
		pointerMode = true;
		this.offset = offset;
	}

	public void clear() {
		// The canvas is cleared to transparent before the original is redrawn, so pixels erased to
		// alpha 0 come back fully.
		drawCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
		drawCanvas.drawBitmap(originalBitmap, 0, 0, null);
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (drawBitmap == null) {
			return false;
		}
		// The erased point is the finger, or in pointer mode the point offset pixels above it
		touchX = event.getX();
		touchY = event.getY() - (pointerMode ? offset : 0);
		Matrix inverse = new Matrix();
		getImageMatrix().invert(inverse);
		float[] point = {touchX - getPaddingLeft(), touchY - getPaddingTop()};
		inverse.mapPoints(point);
		// A new stroke starts at its own point rather than joining the previous stroke's last
		// point.
		if (event.getAction() == MotionEvent.ACTION_DOWN || lastPoint == null) {
			lastPoint = point;
		}
		// The marker is drawn only while a finger is down or moving; ACTION_UP hides it on the
		// next draw.
		touching = event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE;
		// Only the segment since the last touch is erased; the earlier ones are cleared already
		erasePaint.setStrokeWidth(inverse.mapRadius(size));
		drawCanvas.drawLine(lastPoint[0], lastPoint[1], point[0], point[1], erasePaint);
		// The point covers a tap with no movement, where the line has zero length and draws
		// nothing.
		drawCanvas.drawPoint(point[0], point[1], erasePaint);
		lastPoint = point;
		invalidate();
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (pointerMode && touching) {
			// Drawn in view coordinates at the offset point, with radius size/2 so its width
			// matches the brush width on screen.
			canvas.drawCircle(touchX, touchY, size / 2f, markerPaint);
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Only the seek bar with id seekBar_pointerOffset sets the offset; any other seek bar
		// wired to this listener sets the brush size.
		if (seekBar.getId() == R.id.seekBar_pointerOffset) {
			offset = progress;
		} else {
			setSize(progress);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
