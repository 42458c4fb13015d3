/*
 * Turns a stream url into playback on a PlayerController, using the kind fixed at construction to
 * choose how. StringCallback posts it through runOnUiThread, so run executes on the activity's UI
 * thread. Every kind first shows the error overlay and stops when the url is null or empty.
 * Otherwise it calls either playUrl with the raw url or playSource with a prepared MediaSource.
 */
package app.player;

import android.net.Uri;

import androidx.media3.common.MediaItem;
import androidx.media3.datasource.okhttp.OkHttpDataSource;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.exoplayer.source.MediaSource;

import ec.roaklyn.tvecplus.extractors.GetKick;
import ec.roaklyn.tvecplus.extractors.GetTikTok;

import java.util.LinkedHashMap;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;

import okhttp3.OkHttpClient;
import kotlin.jvm.internal.Intrinsics;

public final class PlaybackTask implements Runnable {
    /**
     * Chooses the branch in run; StringCallback sets it from its own kind.
     */
    public final int kind;
    public final String url;
    public final PlayerController callback;

    public PlaybackTask(String url, PlayerController playerController, int kind) {
        this.kind = kind;
        this.url = url;
        this.callback = playerController;
    }

    @Override
    public final void run() {
        PlayerController playerController = this.callback;
        String url = this.url;
        // Kinds 0 and 1 play the url as given. Kind 2 also requires the startsWith check against
        // "http". Kinds 3 and 4 build FLV and HLS sources. Any other kind takes the
        // header-injecting path below.
        switch (this.kind) {
            case 0:
                if (url == null || url.length() == 0) {
                    playerController.showErrorOverlay();
                    return;
                } else {
                    playerController.playUrl(url);
                    return;
                }
            case 1:
                if (url == null || url.length() == 0) {
                    playerController.showErrorOverlay();
                    return;
                } else {
                    playerController.playUrl(url);
                    return;
                }
            case 2:
                if (url == null || url.length() == 0 || !StringsKt.startsWith(url, "http", false)) {
                    playerController.showErrorOverlay();
                    return;
                } else {
                    playerController.playUrl(url);
                    return;
                }
            case 3:
                if (url == null || url.length() == 0) {
                    playerController.showErrorOverlay();
                    return;
                } else {
                    playerController.playSource(GetTikTok.INSTANCE.crearFlvMediaSource(url));
                    return;
                }
            case 4:
                if (url == null || url.length() == 0) {
                    playerController.showErrorOverlay();
                    return;
                } else {
                    playerController.playSource(GetKick.INSTANCE.crearHlsMediaSource(url));
                    return;
                }
            default:
                if (url == null || url.length() == 0 || !StringsKt.startsWith(url, "http", false)) {
                    playerController.showErrorOverlay();
                    return;
                }
                // The url's own query parameter of this name becomes a Cookie header. For example,
                // a value abc gives a cookie of the name, '=' and abc, and a missing or empty
                // value adds no Cookie.
                String queryParameter = Uri.parse(url).getQueryParameter("dmV1st");
                String cookie = "";
                if (!(queryParameter == null || queryParameter.length() == 0)) {
                    cookie = "dmV1st=".concat(queryParameter);
                }
                // Referer, Origin, User-Agent and Accept are always sent with these fixed values.
                Pair[] headerPairs = {new Pair("Referer", "https://www.dailymotion.com/"),
                        new Pair("Origin", "https://www.dailymotion.com"),
                        new Pair("User-Agent",
                        "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Safari/537.36"),
                        new Pair("Accept", "*/*")};
                // LinkedHashMap keeps insertion order, so the interceptor applies the four fixed
                // headers first and Cookie last.
                LinkedHashMap<String, String> headers = new LinkedHashMap<>();
                MapsKt.putAll(headers, headerPairs);
                if (cookie.length() > 0) {
                    headers.put("Cookie", cookie);
                }
                playerController.getClass();
                // A new OkHttp client is built on each run, and its interceptor adds the headers
                // to every request made through this data source.
                OkHttpDataSource.Factory factory = new OkHttpDataSource.Factory(new OkHttpClient.Builder().addInterceptor(new RefererInterceptor(headers)).build());
                // DefaultMediaSourceFactory picks the source type from the uri and fetches through
                // the header-adding factory.
                MediaSource createMediaSource = new DefaultMediaSourceFactory(factory).createMediaSource(MediaItem.fromUri(Uri.parse(url)));
                Intrinsics.checkNotNullExpressionValue(createMediaSource, "createMediaSource(...)");
                playerController.playSource(createMediaSource);
                return;
        }
    }
}
