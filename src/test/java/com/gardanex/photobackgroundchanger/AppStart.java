/*
 * Host-side launcher for the app under Robolectric with native graphics, so drawing yields real
 * pixels for the saved screenshot. The server must be running and ServerApi.serverUrl set before
 * MainActivity is built, because the app reads that address when it calls the server.
 */
package com.gardanex.photobackgroundchanger;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.ccloud.photobackgroundchanger.R;
import com.gardanex.photobackgroundchanger.c.ServerApi;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import stubs.server.BackgroundsServer;

/**
 * Starts the app as its host does (not part of the test run; the README's start command runs it):
 * the backgrounds server on loopback over stubs/server/backgrounds, then MainActivity. Prints the home
 * rows and draws the screen to target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        // Port 0 lets the system choose a free port, which is read back from the server's address
        // on the next line.
        HttpServer server = BackgroundsServer.start(new File("stubs/server/backgrounds"), 0);
        ServerApi.serverUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The home fragment's ListView is the first child of the container, and its adapter's
        // items are the fragment's HashMap rows.
        ListAdapter rows = ((ListView) ((ViewGroup) activity.findViewById(R.id.container)).getChildAt(0)).getAdapter();
        for (int i = 0; i < rows.getCount(); i++) {
            Map<?, ?> row = (Map<?, ?>) rows.getItem(i);
            // A row counts as an ad when its view shows the native-ad container; other rows print
            // their banner image name.
            boolean ad = rows.getView(i, null, null).findViewById(R.id.rl_nativeContainer).getVisibility() == View.VISIBLE;
            System.out.println("home row " + i + ": CatId " + row.get("CatId") + ", " + (ad ? "ad" : row.get("SubCatImageName")));
        }
        // The decor view covers the whole window, so the PNG includes everything on screen.
        View screen = activity.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: target/home.png; backgrounds server: " + ServerApi.serverUrl);
        server.stop(0);
    }
}
