/*
 * Turns a live endpoint into playback in two steps. obtenerFlvDesdeUrl builds the request and
 * starts RequestTask kind 2 on a new thread, and crearFlvMediaSource wraps a resolved URL into a
 * progressive FLV MediaSource. launch does the blocking fetch on a class-wide client with
 * 30-second timeouts, so its callback never runs on the main thread by itself. A caller must
 * switch threads before using the result in the UI.
 */
package ec.roaklyn.tvecplus.extractors;

import android.util.Log;

import androidx.media3.common.MediaItem;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;

import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * A TikTok live: the php endpoint answers the FLV URL as plain text, played as a progressive FLV
 * source.
 */
public final class GetTikTok {

    public static final GetTikTok INSTANCE = new GetTikTok();

    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    private GetTikTok() {
        // Object singleton
    }

    /**
     * Returns at once; onResult runs on a worker thread with the FLV URL, or null on any failure.
     */
    public void obtenerFlvDesdeUrl(String phpUrl, Function1 onResult) {
        Request request = new Request.Builder().url(phpUrl).get().build();
        new Thread(new RequestTask(request, onResult, 2)).start();
    }

    /**
     * Runs the request on the calling thread; only an answer starting with "http" is a URL.
     */
    public static void launch(Request request, Function1 onResult) {
        try (Response response = client.newCall(request).execute()) {
            // The body is trimmed so trailing newlines or spaces stay out of the URL; a missing
            // body becomes empty and so fails the http check below.
            String flvUrl = response.body() != null ? StringsKt.trim((CharSequence) response.body().string()).toString() : "";
            if (!response.isSuccessful() || !StringsKt.startsWith(flvUrl, "http", false)) {
                Log.e("TVEC", "❌ [TikTok] Sin URL FLV, HTTP " + response.code());
                onResult.invoke(null);
                return;
            }
            onResult.invoke(flvUrl);
        } catch (Exception e) {
            Log.e("TVEC", "❌ [TikTok] Error: " + e.getMessage(), e);
            onResult.invoke(null);
        }
    }

    public final MediaSource crearFlvMediaSource(String url) {
        DefaultHttpDataSource.Factory factory = new DefaultHttpDataSource.Factory()
                .setUserAgent("Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36")
                .setAllowCrossProtocolRedirects(true);
        // The stream is fetched with the same browser user agent as the HLS factories, but through
        // a progressive source, so no playlist parsing takes place.
        MediaItem item = new MediaItem.Builder().setUri(url).setMimeType("video/x-flv").build();
        return new ProgressiveMediaSource.Factory(factory).createMediaSource(item);
    }
}
