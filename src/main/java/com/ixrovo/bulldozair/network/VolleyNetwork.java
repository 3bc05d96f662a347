/*
 * Holds one process-wide Volley request queue behind a lazily created singleton.
 */
package com.ixrovo.bulldozair.network;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class VolleyNetwork {

    private static VolleyNetwork instance;
    private RequestQueue requestQueue;

    /**
     * Synchronized on the class, so concurrent first calls still create only one instance.
     */
    public static synchronized VolleyNetwork getInstance() {
        if (instance == null) {
            instance = new VolleyNetwork();
        }
        return instance;
    }

    public synchronized RequestQueue getRequestQueue(Context context) {
        if (requestQueue == null) {
            // Uses the application context so the queue does not keep an activity alive; any
            // context passed on a later call is ignored.
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }
}
