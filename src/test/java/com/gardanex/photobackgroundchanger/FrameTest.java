/*
 * Robolectric tests of how FrameActivity places photo slots. Each test starts the screen with a
 * frameType extra and waits until the photo layout holds one child per slot. It then compares each
 * slot view's margins and size with the expected frame-pixel rectangles, scaled to the measured
 * size of the frame image. A blank frame and a served frame whose file is missing are both
 * expected to give the single 3:2:598:478 slot in a 601-by-481 frame.
 */
package com.gardanex.photobackgroundchanger;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.RelativeLayout;

import com.gardanex.photobackgroundchanger.commonUse.SharedBitmaps;
import com.sun.net.httpserver.HttpServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FrameTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Opens the frame screen and checks each slot's view against "l:t:r:b" scaled from a frame of the given size. */
    FrameActivity open(Intent intent, int slots, float frameWidth, float frameHeight, float[][] expected) throws Exception {
        // The source photo comes from this shared static, so it must be set before the activity is
        // built. Its width of 70 is what the last assertion checks.
        SharedBitmaps.sourceBitmap = Bitmap.createBitmap(70, 50, Bitmap.Config.ARGB_8888);
        FrameActivity activity = Robolectric.buildActivity(FrameActivity.class, intent).setup().get();
        Fixtures.waitFor(() -> activity.photoLayout.getChildCount() == slots);
        // These factors map frame pixels to on-screen pixels. For example, if the 40-pixel-wide
        // served frame measures 400 wide, scaleX is 10, so slot 20:30:40:60 expects leftMargin 200
        // and width 200.
        float scaleX = activity.frameImage.getMeasuredWidth() / frameWidth;
        float scaleY = activity.frameImage.getMeasuredHeight() / frameHeight;
        for (int i = 0; i < slots; i++) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) activity.frameViews.get(i).getLayoutParams();
            // Each expected value is truncated by the (int) cast, so a scaled margin of 29.9 has
            // to appear as 29.
            assertEquals((int) (expected[i][0] * scaleX), params.leftMargin);
            assertEquals((int) (expected[i][1] * scaleY), params.topMargin);
            // Width is right minus left, so each rectangle gives two corners, not an origin and a
            // size.
            assertEquals((int) ((expected[i][2] - expected[i][0]) * scaleX), params.width);
            assertEquals((int) ((expected[i][3] - expected[i][1]) * scaleY), params.height);
        }
        // The first slot has to show a bitmap 70 pixels wide, which is the width of the source set
        // above.
        assertEquals(70, ((BitmapDrawable) activity.frameViews.get(0).getDrawable()).getBitmap().getWidth());
        return activity;
    }

    @Test
    public void blankFrameHoldsThePhotoInItsSlot() throws Exception {
        // WithOutURL needs neither a server nor a coordinates extra.
        open(new Intent().putExtra("frameType", "WithOutURL"), 1, 601, 481, new float[][] {{3, 2, 598, 478}});
    }

    @Test
    public void servedFrameHoldsOneViewPerSlot() throws Exception {
        HttpServer server = Fixtures.serve(folder.getRoot());
        // The coordinates extra lists slots separated by commas, each as l:t:r:b in frame pixels.
        // Here they are two opposite quarters of the 40-by-60 Beach/a.png, which is served as the
        // frame.
        Intent intent = new Intent().putExtra("frameType", "WithURL").putExtra("coordinates", "0:0:20:30,20:30:40:60")
                .putExtra("bitmap_link", "http://127.0.0.1:" + server.getAddress().getPort() + "/Beach/a.png");
        open(intent, 2, 40, 60, new float[][] {{0, 0, 20, 30}, {20, 30, 40, 60}});
        server.stop(0);
    }

    @Test
    public void missingServedFrameFallsBackToTheBlankFrame() throws Exception {
        HttpServer server = Fixtures.serve(folder.getRoot());
        // missing.png gets a 404 from the server. The coordinates equal the blank frame's slot, so
        // the expected layout is the same whichever of the two the screen falls back on.
        Intent intent = new Intent().putExtra("frameType", "WithURL").putExtra("coordinates", "3:2:598:478")
                .putExtra("bitmap_link", "http://127.0.0.1:" + server.getAddress().getPort() + "/Beach/missing.png");
        open(intent, 1, 601, 481, new float[][] {{3, 2, 598, 478}});
        server.stop(0);
    }
}
