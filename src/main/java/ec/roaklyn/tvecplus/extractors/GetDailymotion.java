/*
 * Resolves a metadata URL to a playable HLS URL off the main thread. obtenerHlsDesdeMetadataUrl
 * builds a request with browser-like headers and hands it to RequestTask kind 0 on a new thread.
 * launch is the blocking step that runs the call and parses the answer, so any UI work with its
 * result needs a thread switch by the caller.
 */
package ec.roaklyn.tvecplus.extractors;

import android.util.Log;

import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function1;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Reads a Dailymotion metadata URL and hands on the HLS URL of its "auto" quality.
 */
public final class GetDailymotion {

    public static final GetDailymotion INSTANCE = new GetDailymotion();

    /**
     * A single client per class, reused by every call, with 30-second connect and read limits.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    private GetDailymotion() {
        // Object singleton
    }

    /**
     * Returns at once; onResult runs on a worker thread with the HLS URL, or null on any failure.
     */
    public void obtenerHlsDesdeMetadataUrl(String metadataUrl, Function1 onResult) {
        Request request = new Request.Builder()
                .url(metadataUrl)
                .header("User-Agent", "Mozilla/5.0")
                .header("Referer", "https://www.dailymotion.com/")
                .build();
        new Thread(new RequestTask(request, onResult, 0)).start();
    }

    /**
     * Runs the request on the calling thread; the answer is JSON with qualities.auto[0].url.
     */
    public static void launch(Request request, Function1 onResult) {
        try (Response response = client.newCall(request).execute()) {
            // A missing body is treated like an HTTP error.
            String body = response.body() != null ? response.body().string() : null;
            if (!response.isSuccessful() || body == null) {
                Log.e("TVEC", "❌ [Dailymotion] Error HTTP: " + response.code());
                onResult.invoke(null);
                return;
            }
            // A missing key, an empty auto array or non-JSON text throws here, and the catch then
            // reports null.
            JSONObject auto = new JSONObject(body).getJSONObject("qualities").getJSONArray("auto").getJSONObject(0);
            // The null default passes null on when the first entry has no url.
            onResult.invoke(auto.optString("url", null));
        } catch (Exception e) {
            Log.e("TVEC", "❌ [Dailymotion] Error: " + e.getMessage(), e);
            onResult.invoke(null);
        }
    }
}
