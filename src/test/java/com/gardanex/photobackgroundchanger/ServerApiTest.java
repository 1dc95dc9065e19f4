/*
 * Robolectric tests of ServerApi against the loopback backgrounds server from Fixtures. Each test
 * gets a freshly served folder and a plain activity as its context, and the server is stopped
 * afterwards. The tests check the parsed sub-category ids and labels, the image URLs of one
 * sub-category, an empty list for an unknown id, and an empty list plus a dialog when no network
 * is active. The ServerApi calls here run on the test thread and return their lists directly.
 */
package com.gardanex.photobackgroundchanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;

import com.gardanex.photobackgroundchanger.c.ServerApi;
import com.gardanex.photobackgroundchanger.commonUse.SharedBitmaps;
import com.gardanex.photobackgroundchanger.d.CategoryInfo;
import com.gardanex.photobackgroundchanger.d.ItemInfo;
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

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ServerApiTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    HttpServer server;
    Activity activity;

    @Before
    public void setUp() throws Exception {
        // serve also sets the static ServerApi.serverUrl to this run's port, so every new
        // ServerApi in these tests reaches this server.
        server = Fixtures.serve(folder.getRoot());
        activity = Robolectric.setupActivity(Activity.class);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void listsSubCategoriesWithIdsAndNames() {
        ArrayList<CategoryInfo> categories = new ServerApi().getSubCategories(activity);
        assertEquals(2, categories.size());
        // Ids are the 1-based positions of the folders in sorted order, sent as strings: Beach is
        // 1 and City is 2.
        assertEquals("1", categories.get(0).getId());
        assertEquals("Beach", categories.get(0).getLabel());
        assertEquals("2", categories.get(1).getId());
        assertEquals("City", categories.get(1).getLabel());
    }

    @Test
    public void listsSubCategoryImagesWithFullAndThumbnailUrls() {
        // Sub-category 1 is Beach, whose sorted files a.png and b.png become entries 0 and 1. The
        // server sends the same URL as both the full image and the thumbnail.
        ArrayList<ItemInfo> images = new ServerApi().getSubCategoryImages(activity, 1);
        assertEquals(2, images.size());
        assertTrue(images.get(1).getImageUrl().endsWith("/Beach/b.png"));
        assertTrue(images.get(1).getThumbnailUrl().endsWith("/Beach/b.png"));
        // Fetching the full URL has to decode the 40-by-60 PNG that Fixtures wrote.
        assertEquals(40, SharedBitmaps.getBitmapFromUrl(images.get(1).getImageUrl()).getWidth());
    }

    @Test
    public void unknownSubCategoryGivesEmptyList() {
        // Only two folders are served, so id 3 is out of range. The server answers with an Error
        // message element, and that is expected to yield no items.
        assertTrue(new ServerApi().getSubCategoryImages(activity, 3).isEmpty());
    }

    @Test
    public void offlineGivesEmptyListAndNoNetworkDialog() {
        // With no active network, ServerApi is expected to return at once without asking the
        // server.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertTrue(new ServerApi().getSubCategories(activity).isEmpty());
        // The dialog appears only after queued main-looper work has run, so the looper is idled
        // before the check.
        ShadowLooper.idleMainLooper();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }
}
