/*
 * Robolectric tests of BackgroundChangerActivity against a local HTTP server of fixtures, with
 * native graphics so pixel values can be checked. Each test starts a fresh activity with urlTAG
 * "1" after resetting the shared bitmap slots. The tests cover filling and clicking the background
 * grid, collage gestures, the erase-again round trip, the exit dialog, and saving.
 */
package com.gardanex.photobackgroundchanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;

import com.ccloud.photobackgroundchanger.R;
import com.gardanex.photobackgroundchanger.commonUse.SharedBitmaps;
import com.gardanex.photobackgroundchanger.customView.CollageViewMaker;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BackgroundChangerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    HttpServer server;
    BackgroundChangerActivity activity;

    @Before
    public void setUp() throws Exception {
        server = Fixtures.serve(folder.getRoot());
        // The static slot survives between tests; clearing it makes the screen fall back to the
        // first bundled background.
        SharedBitmaps.backgroundBitmap = null;
        // onCreate adds this bitmap to the collage, so it must exist before the activity is built.
        SharedBitmaps.editedBitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        activity = Robolectric.buildActivity(BackgroundChangerActivity.class, new Intent().putExtra("urlTAG", "1")).setup().get();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * Builds a MotionEvent with one pointer per (x, y) pair; pointer i has id i and sits at
     * xy[2i], xy[2i+1].
     */
    static MotionEvent touch(int action, float... xy) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[xy.length / 2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xy.length / 2];
        for (int i = 0; i < coords.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        return MotionEvent.obtain(0, 0, action, coords.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void gridListsLocalAndServedBackgroundsAndPicksOne() throws Exception {
        // Two bundled backgrounds plus two served ones make 4 cells, which appear only after the
        // loader thread posts its adapter update.
        Fixtures.waitFor(() -> activity.bgImageList.getAdapter().getCount() == 4);
        // Position 3 is past the local slots, so it starts a download; the served fixture is 40
        // pixels wide and green.
        activity.bgImageList.performItemClick(null, 3, 3);
        Fixtures.waitFor(() -> ((BitmapDrawable) activity.bgImage.getDrawable()).getBitmap().getWidth() == 40);
        assertEquals(0xff00ff00, ((BitmapDrawable) activity.bgImage.getDrawable()).getBitmap().getPixel(5, 5));
        // Position 1 is a local slot and is shown synchronously, with the same bitmap object as
        // the slot.
        activity.bgImageList.performItemClick(null, 1, 1);
        assertSame(BackgroundChangerActivity.localBackgrounds.get(1).getBitmap(), ((BitmapDrawable) activity.bgImage.getDrawable()).getBitmap());
    }

    @Test
    public void touchMovesScalesRotatesAndDeleteRemovesThePhoto() {
        CollageViewMaker collage = activity.collageView;
        CollageViewMaker.CollageItem item = collage.items.get(0);
        float x = item.getOriginX(), y = item.getOriginY(), scale = item.getScaleX();
        // A one-finger drag by (20, 10) moves the item's origin by exactly that amount.
        collage.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, x, y));
        collage.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, x + 20, y + 10));
        collage.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, x + 20, y + 10));
        assertEquals(x + 20, item.getOriginX(), 0.01);
        assertEquals(y + 10, item.getOriginY(), 0.01);
        // Two fingers 40 apart, at x and x+40, spread to x-20 and x+60, which are 80 apart: scale
        // doubles while the midpoint, and so the origin, stays at x+20.
        collage.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, x, y + 10));
        collage.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x, y + 10, x + 40, y + 10));
        collage.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, x - 20, y + 10, x + 60, y + 10));
        assertEquals(scale * 2, item.getScaleX(), 0.01);
        assertEquals(x + 20, item.getOriginX(), 0.01);
        // The finger pair turns from horizontal to vertical around the same midpoint, (x+20,
        // y+10), so the rotation becomes π/2 radians.
        collage.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, x + 20, y - 30, x + 20, y + 50));
        assertEquals(Math.PI / 2, item.getRotation(), 0.01);
        activity.findViewById(R.id.btn_delete).performClick();
        assertTrue(collage.items.isEmpty());
    }

    @Test
    public void eraseAgainReplacesThePhoto() {
        activity.findViewById(R.id.btn_erase).performClick();
        Intent erase = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertTrue(erase.getBooleanExtra("returnResult", false));
        // The eraser's output is simulated by putting a new 30x30 bitmap into the shared slot
        // before the result is delivered.
        SharedBitmaps.editedBitmap = Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888);
        // Result 1012 for the erase request makes the collage's selected item take the new bitmap.
        shadowOf(activity).receiveResult(erase, 1012, null);
        assertSame(SharedBitmaps.editedBitmap, ((BitmapDrawable) activity.collageView.getDrawable()).getBitmap());
    }

    @Test
    public void backAsksAndYesFinishesWith999() {
        activity.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work that the dialog click posted.
        ShadowLooper.idleMainLooper();
        assertEquals(999, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void saveWritesThePictureAndSaveScreenAnswers() {
        activity.findViewById(R.id.btn_save).performClick();
        Intent save = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The save intent carries the written file's path, and the PNG's width must equal the edit
        // area's width.
        Bitmap saved = BitmapFactory.decodeFile(save.getStringExtra("path"));
        assertEquals(activity.findViewById(R.id.editArea).getWidth(), saved.getWidth());
        int[] answers = {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE};
        // Continue editing answers 1 and Exit answers 999, and each answer also finishes the save
        // screen.
        int[] results = {1, 999};
        for (int i = 0; i < 2; i++) {
            SaveActivity saveActivity = Robolectric.buildActivity(SaveActivity.class, save).setup().get();
            saveActivity.onBackPressed();
            ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(answers[i]).performClick();
            ShadowLooper.idleMainLooper();
            assertEquals(results[i], shadowOf(saveActivity).getResultCode());
            assertTrue(saveActivity.isFinishing());
        }
        // Only 999 for the save request makes the editor close itself.
        shadowOf(activity).receiveResult(save, 999, null);
        assertTrue(activity.isFinishing());
    }
}
