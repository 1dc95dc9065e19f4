/*
 * Robolectric tests of EraserActivity and its DrawView with real pixels: erasing under the finger,
 * undo, pointer-mode offset, handing the result to the background editor, the erase-again path
 * that answers 1012, and BitmapSampler's sample-size rule. Photos are written into a temporary
 * folder and opened by file URI with the same extras HomeFragment sends.
 */
package com.gardanex.photobackgroundchanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.view.MotionEvent;

import com.ccloud.photobackgroundchanger.R;
import com.gardanex.photobackgroundchanger.commonUse.SharedBitmaps;
import com.gardanex.photobackgroundchanger.customView.DrawView;
import com.gardanex.photobackgroundchanger.utils.BitmapSampler;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EraserTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    EraserActivity activity;

    @Before
    public void setUp() {
        // These static slots persist across tests in the same JVM, so each test starts with them
        // empty.
        DrawView.drawBitmap = null;
        SharedBitmaps.editedBitmap = null;
        SharedBitmaps.backgroundBitmap = null;
    }

    void openPhoto() throws Exception {
        // The photo is 200 by 300 red pixels; the test waits until the eraser has put it into
        // DrawView.drawBitmap.
        open(Fixtures.png(folder.newFile("photo.png"), 200, 300, Color.RED));
        Fixtures.waitFor(() -> DrawView.drawBitmap != null);
    }

    void open(File photo) {
        Intent intent = new Intent().putExtra("ImagePath", Uri.fromFile(photo).toString()).putExtra("verify", "true")
                .putExtra("urlTAG", "1").putExtra("bitmap_link", "null").putExtra("bitmap_link_thumb", "null").putExtra("bgType", "online");
        activity = Robolectric.buildActivity(EraserActivity.class, intent).setup().get();
    }

    @Test
    public void undecodablePhotoClosesTheEraser() throws Exception {
        // An empty file cannot be decoded, so the eraser closes and never sets a draw bitmap.
        open(folder.newFile("broken.png"));
        Fixtures.waitFor(() -> activity.isFinishing());
        assertEquals(null, DrawView.drawBitmap);
    }

    /** Touches the view where bitmap point (x, y) is shown; returns the bitmap point that lies offset view pixels above. */
    float[] touch(float x, float y, int offset) {
        // The image matrix maps bitmap coordinates to view coordinates, so its forward mapping
        // finds where on screen to press.
        Matrix matrix = activity.drawView.getImageMatrix();
        float[] point = {x, y};
        matrix.mapPoints(point);
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            activity.drawView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, point[0], point[1], 0));
        }
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        // Subtracting the offset in view space and mapping back through the inverse gives the
        // bitmap point that pointer mode should erase.
        float[] erased = {point[0], point[1] - offset};
        inverse.mapPoints(erased);
        return erased;
    }

    int alpha(float x, float y) {
        return Color.alpha(DrawView.drawBitmap.getPixel((int) x, (int) y));
    }

    @Test
    public void touchErasesUnderTheFingerAndUndoRestores() throws Exception {
        openPhoto();
        assertEquals(200, DrawView.drawBitmap.getWidth());
        assertEquals(300, activity.drawView.getDrawable().getIntrinsicHeight());
        // The touched pixel becomes transparent, while (100, 100), 50 bitmap pixels away, is out
        // of the brush's reach and stays opaque until undo brings the erased pixel back.
        touch(100, 150, 0);
        assertEquals(0, alpha(100, 150));
        assertEquals(255, alpha(100, 100));
        activity.findViewById(R.id.btn_undo).performClick();
        assertEquals(255, alpha(100, 150));
    }

    @Test
    public void pointerModeErasesAtTheOffsetPoint() throws Exception {
        openPhoto();
        // Pointer mode is switched on before touching, so the erase lands 90 view pixels above the
        // finger.
        activity.findViewById(R.id.pointer_Option).performClick();
        float[] erased = touch(100, 250, 90);
        // The bound checks that the erased point lies well above bitmap row 250 rather than within
        // brush reach of the finger.
        assertTrue(erased[1] < 230);
        assertEquals(0, alpha(erased[0], erased[1]));
        assertEquals(255, alpha(100, 250));
    }

    @Test
    public void doneOpensBackgroundChangerWithTheErasedPhoto() throws Exception {
        openPhoto();
        // The erase must already be in the bitmap when Done is pressed, because editedBitmap is
        // checked for the transparent pixel.
        touch(100, 150, 0);
        activity.findViewById(R.id.btn_done).performClick();
        assertEquals(0, Color.alpha(SharedBitmaps.editedBitmap.getPixel(100, 150)));
        Intent next = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(BackgroundChangerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("urlTAG"));
        assertEquals("null", next.getStringExtra("bitmap_link"));
        assertEquals("null", next.getStringExtra("bitmap_link_thumb"));
        assertEquals("online", next.getStringExtra("bgType"));
    }

    @Test
    public void eraseAgainPreloadsTheBackgroundAndAnswers1012() throws Exception {
        HttpServer server = Fixtures.serve(folder.newFolder("backgrounds"));
        // With returnResult the eraser works on this 50-pixel-wide shared bitmap instead of
        // opening a file.
        SharedBitmaps.selectedBitmap = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
        Intent intent = new Intent().putExtra("returnResult", true)
                .putExtra("bitmap_link", "http://127.0.0.1:" + server.getAddress().getPort() + "/City/c.png");
        activity = Robolectric.buildActivity(EraserActivity.class, intent).setup().get();
        // The bitmap_link URL makes the eraser download the 40-pixel-wide fixture background into
        // the shared slot.
        Fixtures.waitFor(() -> SharedBitmaps.backgroundBitmap != null);
        assertEquals(40, SharedBitmaps.backgroundBitmap.getWidth());
        activity.findViewById(R.id.btn_done).performClick();
        // Done copies the erased photo into editedBitmap and answers 1012, the code
        // BackgroundChangerActivity checks for its erase request.
        assertEquals(50, SharedBitmaps.editedBitmap.getWidth());
        assertEquals(1012, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        server.stop(0);
    }

    @Test
    public void sampleSizeIsTheLargestPowerOfTwoKeepingTheRequest() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.outWidth = 4000;
        options.outHeight = 3000;
        // 4000x3000 to 1000x700: factor 2 gives 2000x1500 and factor 4 gives 1000x750, both large
        // enough, while factor 8 gives 500 wide, which is too small, so the answer is 4.
        assertEquals(4, BitmapSampler.calculateInSampleSize(options, 1000, 700));
        // A requested width of 5000 exceeds even 4000/2, so the loop never runs and the factor
        // stays 1.
        assertEquals(1, BitmapSampler.calculateInSampleSize(options, 5000, 700));
    }
}
