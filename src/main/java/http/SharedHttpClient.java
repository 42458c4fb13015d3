/*
 * A single static OkHttpClient with default settings, created when the class loads.
 */
package http;

import okhttp3.OkHttpClient;

/**
 * The app-wide OkHttp client for stream requests.
 */
public abstract class SharedHttpClient {

    public static final OkHttpClient client = new OkHttpClient();
}
