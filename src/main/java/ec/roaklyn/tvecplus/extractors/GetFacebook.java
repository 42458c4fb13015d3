/*
 * Turns a Facebook video URL into a DASH manifest URL and builds Media3 sources whose requests
 * carry the same browser-like headers. obtenerMpdDesdeUrl attaches the shared header map to a
 * request and runs fetchMpd on a new thread. fetchMpd follows redirects with the shared client and
 * reports the final URL only when it contains ".mpd"; in every other case it reports null. The
 * callback runs on that background thread. The three crear methods share one data-source setup and
 * differ only in source type and MIME type.
 */
package ec.roaklyn.tvecplus.extractors;

import kotlin.Pair;
import kotlin.Unit;

import kotlin.collections.MapsKt;

import android.util.Log;

import androidx.media3.common.MediaItem;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.exoplayer.dash.DashMediaSource;
import androidx.media3.exoplayer.dash.DefaultDashChunkSource;
import androidx.media3.exoplayer.hls.HlsMediaSource;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;

import kotlin.jvm.functions.Function1;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.text.StringsKt;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class GetFacebook {
    @org.jetbrains.annotations.NotNull()
    public static final ec.roaklyn.tvecplus.extractors.GetFacebook INSTANCE = new GetFacebook();
    /**
     * Follows redirects, including http to https. fetchMpd depends on this, because it judges the
     * URL at the end of the redirect chain, not the response body.
     */
    @org.jetbrains.annotations.NotNull()
    private static final okhttp3.OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(30L, TimeUnit.SECONDS)
            .readTimeout(30L, TimeUnit.SECONDS)
            .followRedirects(true)
            .followSslRedirects(true)
            .build();
    /**
     * Used both as page-request headers and as default request properties for playback, so the
     * page fetch and the media requests present the same headers.
     */
    @org.jetbrains.annotations.NotNull()
    private static final java.util.Map<java.lang.String, java.lang.String> facebookHeaders = MapsKt.mapOf(
            new Pair<>("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36"),
            new Pair<>("Accept", "*/*"),
            new Pair<>("Referer", "https://www.facebook.com/"),
            new Pair<>("Origin", "https://www.facebook.com"),
            new Pair<>("Accept-Language", "es-ES,es;q=0.9"),
            new Pair<>("Connection", "keep-alive"));
    
    private GetFacebook() {
        super();
    }
    
    public final void obtenerMpdDesdeUrl(@org.jetbrains.annotations.NotNull()
    java.lang.String urlFacebook, @org.jetbrains.annotations.NotNull()
    kotlin.jvm.functions.Function1<? super java.lang.String, kotlin.Unit> onResult) {
        Request.Builder builder = new Request.Builder().url(urlFacebook);
        for (Map.Entry<String, String> entry : facebookHeaders.entrySet()) {
            builder.addHeader(entry.getKey(), entry.getValue());
        }
        Request request = builder.build();
        // A blocking call on the Android main thread would throw NetworkOnMainThreadException, so
        // the request runs on a new thread. Callers must move any UI work in onResult back to the
        // main thread themselves.
        new Thread(() -> fetchMpd(request, onResult)).start();
    }
    
    public static final void fetchMpd(okhttp3.Request url, kotlin.jvm.functions.Function1<? super java.lang.String, kotlin.Unit> onResult) {
        // try-with-resources closes the response. The body is never read; only the status and the
        // final URL matter.
        try (Response response = client.newCall(url).execute()) {
            String finalUrl = response.request().url().toString();
            Log.d("TVEC", "\ud83d\udccd URL Final de Facebook: " + finalUrl);
            // A non-2xx status yields null even if the final URL contains ".mpd".
            if (!response.isSuccessful()) {
                Log.e("TVEC", "\u274c Error HTTP: " + response.code());
                onResult.invoke(null);
            } else if (StringsKt.contains(finalUrl, ".mpd", true)) {
                Log.d("TVEC", "\u2705 MPD encontrado: " + finalUrl);
                onResult.invoke(finalUrl);
            } else {
                Log.e("TVEC", "\u274c No se encontr\u00f3 MPD en la respuesta");
                onResult.invoke(null);
            }
        } catch (Exception e) {
            // Network errors, including the 30-second connect or read timeouts, also end as a null
            // result.
            Log.e("TVEC", "\u274c Error obteniendo MPD: " + e.getMessage(), e);
            onResult.invoke(null);
        }
    }
    
    @org.jetbrains.annotations.NotNull()
    public final androidx.media3.exoplayer.source.MediaSource crearDashMediaSource(@org.jetbrains.annotations.NotNull()
    java.lang.String url) {
        DefaultHttpDataSource.Factory factory = new DefaultHttpDataSource.Factory();
        // The key is present in the map, so the empty-string fallback only guards the nullable
        // return type of get.
        String userAgent = facebookHeaders.get("User-Agent");
        DefaultHttpDataSource.Factory dataSourceFactory = factory
                .setUserAgent(userAgent == null ? "" : userAgent)
                .setDefaultRequestProperties(facebookHeaders)
                .setAllowCrossProtocolRedirects(true);
        // The same data-source factory serves the manifest and every chunk, so all DASH requests
        // carry the Facebook headers.
        DashMediaSource.Factory mediaSourceFactory = new DashMediaSource.Factory(
                new DefaultDashChunkSource.Factory(dataSourceFactory), dataSourceFactory);
        MediaItem item = new MediaItem.Builder().setUri(url).setMimeType("application/dash+xml").build();
        return mediaSourceFactory.createMediaSource(item);
    }
    
    @org.jetbrains.annotations.NotNull()
    public final androidx.media3.exoplayer.source.MediaSource crearProgressiveMediaSource(@org.jetbrains.annotations.NotNull()
    java.lang.String url) {
        DefaultHttpDataSource.Factory factory = new DefaultHttpDataSource.Factory();
        String userAgent = facebookHeaders.get("User-Agent");
        DefaultHttpDataSource.Factory dataSourceFactory = factory
                .setUserAgent(userAgent == null ? "" : userAgent)
                .setDefaultRequestProperties(facebookHeaders)
                .setAllowCrossProtocolRedirects(true);
        ProgressiveMediaSource.Factory mediaSourceFactory = new ProgressiveMediaSource.Factory(dataSourceFactory);
        // No MIME type is set, so the progressive extractor detects the container from the
        // downloaded bytes.
        MediaItem item = new MediaItem.Builder().setUri(url).build();
        return mediaSourceFactory.createMediaSource(item);
    }
    
    @org.jetbrains.annotations.NotNull()
    public final androidx.media3.exoplayer.source.MediaSource crearHlsMediaSource(@org.jetbrains.annotations.NotNull()
    java.lang.String url) {
        DefaultHttpDataSource.Factory factory = new DefaultHttpDataSource.Factory();
        String userAgent = facebookHeaders.get("User-Agent");
        DefaultHttpDataSource.Factory dataSourceFactory = factory
                .setUserAgent(userAgent == null ? "" : userAgent)
                .setDefaultRequestProperties(facebookHeaders)
                .setAllowCrossProtocolRedirects(true);
        HlsMediaSource.Factory mediaSourceFactory = new HlsMediaSource.Factory(dataSourceFactory);
        MediaItem item = new MediaItem.Builder().setUri(url).setMimeType("application/x-mpegURL").build();
        return mediaSourceFactory.createMediaSource(item);
    }
}
