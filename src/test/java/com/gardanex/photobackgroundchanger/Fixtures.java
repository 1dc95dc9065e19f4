/*
 * Builds shared test data for the Robolectric tests: solid-colour PNG files, a folder of them
 * served on loopback with ServerApi aimed at it, and a bounded wait. serve uses png to lay out the
 * folder before it starts the server. waitFor moves the main looper forward and also lets real
 * time pass, so work on other threads can finish.
 */
package com.gardanex.photobackgroundchanger;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;

import com.gardanex.photobackgroundchanger.c.ServerApi;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.server.BackgroundsServer;

/** Test data (PNG files, a backgrounds folder served on loopback) and a wait that runs the main looper. */
class Fixtures {
    /**
     * Fills a width-by-height ARGB bitmap with one colour and writes it as lossless PNG, where the
     * quality 100 has no effect. Missing parent folders are created first. It returns the same
     * file so calls can be nested, as in png(folder.newFile("photo.png"), ...).
     */
    static File png(File file, int width, int height, int color) throws Exception {
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Serves sub-categories Beach (a.png, b.png) and City (c.png) and points ServerApi at them. */
    static HttpServer serve(File dir) throws Exception {
        png(new File(dir, "Beach/a.png"), 40, 60, 0xff0000ff);
        png(new File(dir, "Beach/b.png"), 40, 60, 0xff00ff00);
        png(new File(dir, "City/c.png"), 40, 60, 0xffff0000);
        // Port 0 lets the system choose a free port, so the real port is read back from the
        // address when the URL is built.
        HttpServer server = BackgroundsServer.start(dir, 0);
        // serverUrl is a static field, so this base URL stays in force for later code until the
        // next serve call replaces it.
        ServerApi.serverUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        return server;
    }

    /**
     * Polls up to 500 times. Each round advances the main looper by 10 ms so posted and delayed
     * messages run, then sleeps 10 ms so other threads, such as the HTTP server's, can progress.
     * That gives about 5 s of wall time; the final assert fails the test if the condition still
     * does not hold.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }
}
