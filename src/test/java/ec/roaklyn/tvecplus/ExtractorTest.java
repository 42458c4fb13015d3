/*
 * Checks each stream source that playChannel dispatches to. A local HttpServer answers from a
 * path-keyed route table, and assertions look at the resulting MediaItem URI and MIME type, the
 * MediaSource class and its data-source factory. setUp resets static subscription and adult state,
 * starts the route server and the stub backend, then starts the app. Each test registers routes
 * first and then calls play, which builds a one-off channel with the given URL and waits for a new
 * item or the error overlay. The failure test expects no item, a visible overlay and a hidden
 * spinner.
 */
package ec.roaklyn.tvecplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.media3.common.MediaItem;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.datasource.okhttp.OkHttpDataSource;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.dash.DashMediaSource;
import androidx.media3.exoplayer.hls.HlsMediaSource;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;

import app.net.SubscriptionManager;
import app.net.SubscriptionState;
import app.pin.AdultContent;
import app.player.RefererInterceptor;

import backend.StubBackend;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import ec.roaklyn.tvecplus.activities.MainActivity;
import ec.roaklyn.tvecplus.data.Canal;
import ec.roaklyn.tvecplus.extractors.GetTwitch;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Each stream source that playChannel dispatches to, against a local server on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class ExtractorTest {

    private StubBackend backend;
    private HttpServer server;
    private String base;
    private MainActivity main;
    /** path -> {status, body or Location}; unknown paths answer 404. */
    private final Map<String, Object[]> routes = new ConcurrentHashMap<>();

    @Before
    public void setUp() throws Exception {
        // These static fields outlive a single test in the same JVM, so each test starts from a
        // trial state with content still locked.
        SubscriptionManager.currentState = new SubscriptionState("trial", 7, true, false, "", "", "");
        AdultContent.unlocked = false;
        // Port 0 lets the system choose a free port; backlog 0 uses the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            // Routes match on the path alone, so a query such as ?c=x or ?c=a/b reaches the same
            // answer; unknown paths get 404 "not found".
            Object[] r = routes.getOrDefault(ex.getRequestURI().getPath(), new Object[] {404, "not found"});
            int status = (Integer) r[0];
            // A 302 sends no body and puts the route's second value in Location; any other status
            // sends that value as UTF-8.
            byte[] body = status == 302 ? new byte[0] : ((String) r[1]).getBytes(StandardCharsets.UTF_8);
            if (status == 302) {
                ex.getResponseHeaders().add("Location", (String) r[1]);
            }
            // A length of -1 tells HttpServer there is no body, which also covers an empty string;
            // 0 would mean chunked.
            ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        backend = new StubBackend();
        backend.start();
        // The app starts after both servers are up, so its first state and channel requests reach
        // the backend.
        main = AppDriver.start();
    }

    @After
    public void tearDown() {
        backend.stop();
        // stop(0) closes the route server without waiting for open exchanges.
        server.stop(0);
    }

    private void serve(String path, int status, String body) {
        routes.put(path, new Object[] {status, body});
    }

    private ExoPlayer player() {
        return AppDriver.player(main);
    }

    /** Plays a channel with this URL and waits until a new item is set or the error overlay shows. */
    private MediaItem play(String url) {
        // The URL is pasted into the JSON unescaped, so it must contain no quote or backslash.
        Canal canal = new Gson().fromJson("{\"id\":50,\"nombre\":\"X\",\"numero\":50,\"categoria\":\"Pruebas\",\"url\":\""
                + url + "\",\"logo\":\"\",\"plan\":\"basico\"}", Canal.class);
        // The item before the call is kept because the previous channel's item stays set; the wait
        // compares object identity, so any newly built item ends it.
        MediaItem before = player().getMediaItem();
        main.playChannel(canal);
        AppDriver.waitFor(() -> main.errorOverlay.getVisibility() == View.VISIBLE
                || (player().getMediaItem() != null && player().getMediaItem() != before));
        // Returns null when the overlay showed and the player was cleared, which the failure test
        // asserts.
        return player().getMediaItem();
    }

    private void assertPlays(String uri, String mime, MediaItem item) {
        // The overlay is checked first, so an error state fails with a clear message before a null
        // item could throw.
        assertEquals(View.GONE, main.errorOverlay.getVisibility());
        assertEquals(uri, item.getUri().toString());
        assertEquals(mime, item.getMimeType());
    }

    /** Checks the player's source type and returns its data-source factory as the given type. */
    private <F> F factoryOf(Class<? extends MediaSource> sourceType, Class<F> factoryType) {
        MediaSource source = player().getMediaSource();
        assertTrue(source.getClass().getName(), sourceType.isInstance(source));
        return factoryType.cast(source.getDataSourceFactory());
    }

    /**
     * Arguments come in bandwidth and URI pairs; an odd count throws
     * ArrayIndexOutOfBoundsException. Every variant gets the same resolution, so only bandwidth
     * ranks them.
     */
    private static String master(String... bandwidthAndUri) {
        StringBuilder sb = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n");
        for (int i = 0; i < bandwidthAndUri.length; i += 2) {
            sb.append("#EXT-X-STREAM-INF:BANDWIDTH=").append(bandwidthAndUri[i]).append(",RESOLUTION=1280x720\n")
                    .append(bandwidthAndUri[i + 1]).append('\n');
        }
        return sb.toString();
    }

    @Test
    public void youtubePagePlaysHlsManifestFromPlayerResponse() {
        String hls = base + "/yt/manifest.m3u8";
        // A second script follows the one holding ytInitialPlayerResponse, so the manifest URL has
        // to come from that object alone; the expected MIME type is null.
        serve("/youtube.com/watch", 200, "<html><script>var ytInitialPlayerResponse = {\"streamingData\":{\"hlsManifestUrl\":\""
                + hls + "\"}};</script><script>var other = {};</script></html>");
        assertPlays(hls, null, play(base + "/youtube.com/watch?v=x"));
    }

    @Test
    public void dailymotionMetadataPlaysAutoQualityWithRefererAndCookie() {
        // The dmV1st query value on the manifest is expected back as the Cookie header.
        String hls = base + "/dm/live.m3u8?dmV1st=abc";
        serve("/dailymotion.com/metadata", 200, "{\"qualities\":{\"auto\":[{\"url\":\"" + hls + "\"}]}}");
        assertPlays(hls, null, play(base + "/dailymotion.com/metadata"));
        // The interceptor is found by scanning the client; if none matched, headers stays null and
        // the first get throws.
        OkHttpClient client = (OkHttpClient) factoryOf(MediaSource.class, OkHttpDataSource.Factory.class).getCallFactory();
        Map<String, String> headers = null;
        for (Interceptor i : client.interceptors()) {
            if (i instanceof RefererInterceptor) {
                headers = ((RefererInterceptor) i).headers;
            }
        }
        assertEquals("https://www.dailymotion.com/", headers.get("Referer"));
        assertEquals("https://www.dailymotion.com", headers.get("Origin"));
        assertEquals("dmV1st=abc", headers.get("Cookie"));
    }

    @Test
    public void twitchMasterPlaysHighestBandwidthVariantResolvedAgainstItsDirectory() {
        // Highest bandwidth is 6000000 with the relative URI hi/chunked.m3u8. It resolves against
        // the directory of /api/twitch.php, giving base/api/hi/chunked.m3u8; the absolute low and
        // mid URIs lose.
        serve("/api/twitch.php", 200, master("800000", base + "/abs/low.m3u8", "6000000", "hi/chunked.m3u8",
                "2500000", base + "/abs/mid.m3u8"));
        assertPlays(base + "/api/hi/chunked.m3u8", null, play(base + "/api/twitch.php?u=x"));
        // A slash in the query is no directory.
        assertPlays(base + "/api/hi/chunked.m3u8", null, play(base + "/api/twitch.php?u=a/b"));
    }

    /** The channel playlist comes from Twitch's own hosts, so its ad filter is called directly. */
    @Test
    public void twitchAdFilterDropsWholeAdSegments() throws Exception {
        // The private method is reached by reflection, so renaming it breaks this test only at run
        // time.
        java.lang.reflect.Method filter = GetTwitch.class.getDeclaredMethod("filtrarAnuncios", String.class);
        filter.setAccessible(true);
        // Expected trace: seg1 stays; seg2's EXTINF and its stitched-ad URL go; CUE-OUT goes;
        // PROGRAM-DATE-TIME stays; the ad-titled EXTINF and seg3 go; seg4 stays, with no trailing
        // newline added.
        String playlist = "#EXTM3U\n#EXTINF:2.000,live\nseg1.ts\n#EXTINF:2.000,live\nhttps://cdn.example/stitched-ad/seg2.ts\n"
                + "#EXT-X-CUE-OUT:30\n#EXT-X-PROGRAM-DATE-TIME:2026-12-16T09:00:04Z\n#EXTINF:2.000,ad\nseg3.ts\n"
                + "#EXTINF:2.000,live\nseg4.ts";
        assertEquals("#EXTM3U\n#EXTINF:2.000,live\nseg1.ts\n#EXT-X-PROGRAM-DATE-TIME:2026-12-16T09:00:04Z\n"
                + "#EXTINF:2.000,live\nseg4.ts", filter.invoke(GetTwitch.INSTANCE, playlist));
    }

    @Test
    public void kickPlaysBestVariantAsHlsThroughSharedClient() {
        // A blank line before #EXTM3U is expected to be tolerated; 8000000 is the highest
        // bandwidth and its absolute URI is used as is.
        serve("/kick.php", 200, "\n" + master("1200000", "low/index.m3u8", "8000000", base + "/cdn/1080p.m3u8",
                "3000000", "mid/index.m3u8"));
        assertPlays(base + "/cdn/1080p.m3u8", null, play(base + "/kick.php?c=x"));
        OkHttpDataSource.Factory f = factoryOf(HlsMediaSource.class, OkHttpDataSource.Factory.class);
        // The HLS factory must reuse the very client object in SharedHttpClient and send the user
        // agent TVEC.
        assertSame(http.SharedHttpClient.client, f.getCallFactory());
        assertEquals("TVEC", f.getUserAgent());

        // A root-relative path starts at the host, whatever the query holds.
        serve("/kick.php", 200, master("5000000", "/hls/best.m3u8"));
        assertPlays(base + "/hls/best.m3u8", null, play(base + "/kick.php?c=a/b"));
    }

    @Test
    public void tiktokPlaysFlvUrlAsProgressiveSource() {
        String flv = base + "/pull/stream.flv?expire=1";
        // The body carries surrounding whitespace, which must be trimmed; the result plays with an
        // explicit video/x-flv type through a progressive source.
        serve("/tiktok.php", 200, "  " + flv + "\n");
        assertPlays(flv, "video/x-flv", play(base + "/tiktok.php?u=x"));
        factoryOf(ProgressiveMediaSource.class, DefaultHttpDataSource.Factory.class);
    }

    @Test
    public void facebookPlaysRedirectedMpdAsDashElseChannelUrlAsHls() {
        // The redirect's relative Location resolves to base/video/live.mpd; an .mpd target plays
        // as DASH with a Referer default header.
        serve("/fb-live.php", 302, "/video/live.mpd");
        serve("/video/live.mpd", 200, "<MPD/>");
        assertPlays(base + "/video/live.mpd", "application/dash+xml", play(base + "/fb-live.php?v=x"));
        DefaultHttpDataSource.Factory f = factoryOf(DashMediaSource.class, DefaultHttpDataSource.Factory.class);
        assertEquals("https://www.facebook.com/", f.getDefaultRequestProperties().get("Referer"));

        // Under /hls/ the same script name is expected to play the channel URL itself as HLS, not
        // an extracted one.
        serve("/hls/fb-live.php", 200, "#EXTM3U\n");
        String channel = base + "/hls/fb-live.php?v=y";
        assertPlays(channel, "application/x-mpegURL", play(channel));
        factoryOf(HlsMediaSource.class, DefaultHttpDataSource.Factory.class);
    }

    @Test
    public void directSourcesPlayWithoutExtraction() {
        // No route serves /gamatv; the expected URI is fixed rather than derived from base.
        assertPlays("https://media-host.example/tvec/api/v1/canales/gamatv.php", "application/vnd.apple.mpegurl",
                play(base + "/gamatv"));
        factoryOf(HlsMediaSource.class, DefaultHttpDataSource.Factory.class);

        // This path is expected to get a desktop browser user agent on its HLS factory.
        assertPlays(base + "/boxgamers/x.m3u8", "application/x-mpegURL", play(base + "/boxgamers/x.m3u8"));
        DefaultHttpDataSource.Factory box = factoryOf(HlsMediaSource.class, DefaultHttpDataSource.Factory.class);
        assertEquals("Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36", box.getUserAgent());

        // A plain .m3u8 with a query plays as HLS, with no user agent set on the factory.
        assertPlays(base + "/live/index.m3u8?token=1", "application/x-mpegURL", play(base + "/live/index.m3u8?token=1"));
        DefaultHttpDataSource.Factory hls = factoryOf(HlsMediaSource.class, DefaultHttpDataSource.Factory.class);
        assertNull(hls.getUserAgent());

        // A .ts URL gets no MIME type and the shared OkHttp client, and must not become an HLS
        // source.
        assertPlays(base + "/plain/stream.ts", null, play(base + "/plain/stream.ts"));
        assertSame(http.SharedHttpClient.client, factoryOf(MediaSource.class, OkHttpDataSource.Factory.class).getCallFactory());
        assertTrue(!(player().getMediaSource() instanceof HlsMediaSource));
    }

    @Test
    public void failedExtractionShowsErrorOverlayAndClearsPlayer() {
        // A page without the player response and a 404 from the script both count as extraction
        // failures.
        serve("/youtube.com/watch", 200, "<html><script>var somethingElse = {};</script></html>");
        serve("/kick.php", 404, "gone");
        for (String url : new String[] {base + "/youtube.com/watch?v=none", base + "/kick.php?c=none"}) {
            assertNull(url, play(url));
            assertEquals(View.VISIBLE, main.errorOverlay.getVisibility());
            assertEquals(View.GONE, main.bufferSpinner.getVisibility());
        }
    }
}
