/*
 * Application subclass that sets up app-wide services in onCreate and hands out shared objects: a
 * lazily created Volley request queue and one cached analytics Tracker per TrackerType.
 * getInstance returns the object stored in onCreate, so it is null before the application has been
 * created.
 */
package com.gardanex.photobackgroundchanger.commonUse;

import android.app.Application;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.ccloud.photobackgroundchanger.R;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashMap;

public class CommonWork extends Application
{
    public enum TrackerType { APP_TRACKER, GLOBAL_TRACKER, ECOMMERCE_TRACKER }
    HashMap<TrackerType, Tracker> trackers = new HashMap<TrackerType, Tracker>();
    private static CommonWork mInstance;
    private RequestQueue mRequestQueue;
    private FirebaseAnalytics mFirebaseAnalytics;

    public static synchronized CommonWork getInstance()
    {
        return mInstance;
    }

    /**
     * Created on first use with the application context, so the queue is tied to the application
     * rather than to any activity.
     */
    public RequestQueue getRequestQueue()
    {
        if (mRequestQueue == null)
        {
            Log.e("requestque", "request");
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return mRequestQueue;
    }
    public <T> void addToRequestQueue(Request<T> req)
    {
        // Every request shares one tag, which Volley's cancelAll can use to cancel them as a
        // group.
        req.setTag("ContentValues");
        getRequestQueue().add(req);
    }
    @Override
    public void onCreate()
    {
        super.onCreate();
        mInstance = this;

        MultiDex.install(this);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
    }

    /**
     * Synchronized because the tracker map is a plain HashMap; each type is built once and then
     * served from the cache. GLOBAL and ECOMMERCE are both configured from the same global_tracker
     * resource, yet each gets its own Tracker object.
     */
    public synchronized Tracker getTracker(TrackerType trackerId) {
        if (!trackers.containsKey(trackerId)) {

            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            Tracker t = null;
            if (trackerId == TrackerType.APP_TRACKER)
            {
                t = analytics.newTracker("UA-00000000-0");
            }
            else if (trackerId == TrackerType.GLOBAL_TRACKER)
            {
                t = analytics.newTracker(R.xml.global_tracker);
            }
            else
            {
                t = analytics.newTracker(R.xml.global_tracker);
            }
            trackers.put(trackerId, t);

        }
        return trackers.get(trackerId);
    }
}
