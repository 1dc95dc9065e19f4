/*
 * Robolectric tests of the main screen's home list and the flows it starts. They cover the three
 * rows with an ad in the middle one, the two-press exit, and the backgrounds row, which leads
 * through a sub-category dialog, a gallery pick, the eraser and the changer to a saved file. They
 * also cover the frames row, which leads to the frame screen. Robolectric records the activities a
 * screen starts instead of launching them, so each next screen is built by hand from the intent
 * the previous one started. pick answers the gallery request that each flow begins with.
 */
package com.gardanex.photobackgroundchanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ccloud.photobackgroundchanger.R;
import com.gardanex.photobackgroundchanger.commonUse.SharedBitmaps;
import com.gardanex.photobackgroundchanger.customView.DrawView;
import com.gardanex.photobackgroundchanger.fragment.HomeFragment;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    MainActivity activity;
    ListView home;

    @Before
    public void setUp() {
        // drawBitmap is static and survives between tests. Clearing it means the eraser test's
        // wait can only succeed on a bitmap produced in its own run.
        DrawView.drawBitmap = null;
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The home list is taken as the first child of the container, so setup() must already have
        // attached it.
        home = (ListView) ((ViewGroup) activity.findViewById(R.id.container)).getChildAt(0);
    }

    /** Answers the gallery pick that the home started with a photo file, and returns the screen that opened. */
    Intent pick(File photo) {
        // Takes the pending for-result intent, which has to be the gallery pick, and answers it
        // with RESULT_OK and a file Uri.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // If the result opens no screen, this returns the earlier pick intent, which the frames
        // test's first check relies on.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void startsToTheHomeRowsWithTheAdRowShowingItsAd() {
        // The interstitial has to be created even though the ads stub never loads one.
        assertNotNull(HomeFragment.interstitialAd);
        assertEquals(3, home.getAdapter().getCount());
        for (int i = 0; i < 3; i++) {
            // Each row is built fresh, with no view to recycle. Row 1 is expected to hide its
            // image and show the native-ad container, and rows 0 and 2 the reverse.
            View row = home.getAdapter().getView(i, null, home);
            assertEquals(i == 1 ? View.GONE : View.VISIBLE, row.findViewById(R.id.msubCategoryimage).getVisibility());
            assertEquals(i == 1 ? View.VISIBLE : View.GONE, row.findViewById(R.id.rl_nativeContainer).getVisibility());
        }
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() {
        activity.onBackPressed();
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        // The first press only shows the toast. After 2.1 s of looper time the two-second window
        // has passed, so the next press counts as a first press again, and only the press right
        // after it finishes the activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backgroundsRowLeadsThroughTheEraserAndTheChangerToASavedPicture() throws Exception {
        // Served from backgrounds/, so Beach and City become sub-categories 1 and 2.
        HttpServer server = Fixtures.serve(folder.newFolder("backgrounds"));
        home.performItemClick(null, 0, 0);
        // Row 0 is expected to show a dialog of sub-category names once the list arrives, which is
        // why the test waits.
        Fixtures.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ListView labels = ShadowAlertDialog.getLatestAlertDialog().getListView();
        assertEquals(2, labels.getAdapter().getCount());
        assertEquals("City", ((TextView) labels.getAdapter().getView(1, null, labels).findViewById(R.id.textView)).getText());
        // Picking City, the second label, starts the gallery pick. Its id 2 comes back as the
        // eraser's urlTAG.
        labels.performItemClick(null, 1, 1);
        File photo = Fixtures.png(folder.newFile("photo.png"), 20, 20, Color.BLUE);
        Intent eraser = pick(photo);
        assertEquals(EraserActivity.class.getName(), eraser.getComponent().getClassName());
        assertEquals(Uri.fromFile(photo).toString(), eraser.getStringExtra("ImagePath"));
        assertNotNull(eraser.getStringExtra("verify"));
        assertEquals("2", eraser.getStringExtra("urlTAG"));
        // No background has been chosen yet, so both links are expected as the literal string
        // "null", not as missing extras.
        assertEquals("null", eraser.getStringExtra("bitmap_link"));
        assertEquals("null", eraser.getStringExtra("bitmap_link_thumb"));

        EraserActivity eraserActivity = Robolectric.buildActivity(EraserActivity.class, eraser).setup().get();
        // Done is pressed only after the eraser has put the 20-pixel-wide photo into the static
        // drawBitmap.
        Fixtures.waitFor(() -> DrawView.drawBitmap != null && DrawView.drawBitmap.getWidth() == 20);
        eraserActivity.findViewById(R.id.btn_done).performClick();
        Intent changer = shadowOf(eraserActivity).getNextStartedActivityForResult().intent;
        BackgroundChangerActivity changerActivity = Robolectric.buildActivity(BackgroundChangerActivity.class, changer).setup().get();
        Fixtures.waitFor(() -> changerActivity.bgImageList.getAdapter().getCount() == 3);
        changerActivity.findViewById(R.id.btn_save).performClick();
        Intent save = shadowOf(changerActivity).getNextStartedActivityForResult().intent;
        // The save screen has to receive a path extra that already names a file on disk.
        assertTrue(new File(save.getStringExtra("path")).isFile());
        server.stop(0);
    }

    @Test
    public void framesRowOpensTheFrameWithThePhoto() throws Exception {
        // Row 2 goes straight to the gallery pick, with no dialog.
        home.performItemClick(null, 2, 2);
        // newFile creates an empty file, which cannot be decoded as a picture.
        assertEquals(Intent.ACTION_PICK, pick(folder.newFile("broken.png")).getAction()); // no screen opened after the gallery
        home.performItemClick(null, 2, 2);
        Intent frame = pick(Fixtures.png(folder.newFile("photo.png"), 30, 20, Color.BLUE));
        assertEquals(FrameActivity.class.getName(), frame.getComponent().getClassName());
        assertEquals("WithOutURL", frame.getStringExtra("frameType"));
        // The decoded photo reaches the frame screen through the static sourceBitmap, 30 pixels
        // wide as it was drawn.
        assertEquals(30, SharedBitmaps.sourceBitmap.getWidth());
    }
}
