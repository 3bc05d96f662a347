/*
 * Volley HTTP stack that keeps HurlStack's request handling but opens each HttpURLConnection
 * through a UrlFactory built around an OkHttp client.
 */
package com.ixrovo.bulldozair.network;

import com.android.volley.toolbox.HurlStack;
import com.ixrovo.bulldozair.network.response.AuthFailedInteceptor;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import okhttp3.OkHttpClient;

public class OkHttpStack extends HurlStack {

    private final UrlFactory mFactory;

    /**
     * Create a OkHttpStack with default OkHttpClient
     */
    public OkHttpStack() {
        // The default client gets AuthFailedInteceptor, so every connection it opens passes
        // through that interceptor; the other constructor uses its client unchanged.
        mFactory = new UrlFactory(new OkHttpClient.Builder().addInterceptor(new AuthFailedInteceptor()).build());
    }

    /**
     * Create a OkHttpStack with a custom OkHttpClient
     */
    public OkHttpStack(OkHttpClient client) {
        if (client == null) {
            throw new NullPointerException("Client must not be null.");
        }
        mFactory = new UrlFactory(client);
    }

    @Override
    protected HttpURLConnection createConnection(URL url) throws IOException {
        return mFactory.open(url);
    }

}
