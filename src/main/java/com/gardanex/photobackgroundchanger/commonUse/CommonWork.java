package com.gardanex.photobackgroundchanger.commonUse;

import android.app.Application;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.ccloud.photobackgroundchanger.R;
import com.google.android.gms.analytics.h;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

public class CommonWork extends Application
{
    public enum TrackerType { APP_TRACKER, GLOBAL_TRACKER, ECOMMERCE_TRACKER }
    HashMap<TrackerType, Tracker> trackers = new HashMap<TrackerType, Tracker>();
    private static CommonWork mInstance;
    private RequestQueue mRequestQueue;
    private com.google.firebase.a.a_2 mFirebaseApp;

    public static synchronized CommonWork getInstance()
    {
        return mInstance;
    }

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
        req.setTag((Object) "ContentValues");
        getRequestQueue().add(req);
    }
    @Override
    public void onCreate()
    {
        super.onCreate();
        mInstance = this;

        MultiDex.install(this);

        mFirebaseApp = com.google.firebase.a.a_2.a(this);
        com.google.android.gms.ads.i.a(this, "ca-app-pub-0000000000000000~0000000000");
    }

    public synchronized Tracker getTracker(TrackerType trackerId) {
        if (!trackers.containsKey(trackerId)) {

            h analytics = h.a(this);
            Tracker t = null;
            if (trackerId == TrackerType.APP_TRACKER)
            {
                t = analytics.a("UA-00000000-0");
            }
            else if (trackerId == TrackerType.GLOBAL_TRACKER)
            {
                t = analytics.a(R.xml.global_tracker);
            }
            else
            {
                t = analytics.a(R.xml.global_tracker);
            }
            trackers.put(trackerId, t);

        }
        return trackers.get(trackerId);
    }
}
