/*
 * Checks that the application's Volley request queue delivers the fixture server's sub-category
 * XML. The test waits for the listener to fire and then looks for the City sub-category name in
 * the response.
 */
package com.gardanex.photobackgroundchanger;

import static org.junit.Assert.assertTrue;

import com.android.volley.toolbox.StringRequest;
import com.gardanex.photobackgroundchanger.c.ServerApi;
import com.gardanex.photobackgroundchanger.commonUse.CommonWork;
import com.sun.net.httpserver.HttpServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CommonWorkTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void requestQueueDeliversTheServersAnswer() throws Exception {
        HttpServer server = Fixtures.serve(folder.getRoot());
        // A one-element array lets the listener lambda store the response, since lambdas can only
        // capture effectively final locals.
        String[] answer = new String[1];
        CommonWork application = (CommonWork) RuntimeEnvironment.getApplication();
        // No error listener is passed, so a failed request only shows up as the wait below timing
        // out.
        application.addToRequestQueue(new StringRequest(ServerApi.serverUrl + "xml_getsubcategory.aspx?catid=1", response -> answer[0] = response, null));
        Fixtures.waitFor(() -> answer[0] != null);
        assertTrue(answer[0].contains("<SubCategoryName>City</SubCategoryName>"));
        server.stop(0);
    }
}
