/*
 * Singleton factory that builds a Media3 HLS MediaSource for a URL. Requests carry a
 * desktop-browser user agent and may follow redirects between http and https. The MIME type is set
 * explicitly, so the player treats the URL as HLS even without an .m3u8 ending.
 */
package ec.roaklyn.tvecplus.extractors;

import androidx.media3.common.MediaItem;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.exoplayer.hls.HlsMediaSource;
import androidx.media3.exoplayer.source.MediaSource;

/**
 * BoxGamers and distro.tv streams: HLS fetched with a browser user agent.
 */
public final class GetBoxGamers {

    public static final GetBoxGamers INSTANCE = new GetBoxGamers();

    private GetBoxGamers() {
        // Object singleton
    }

    public final MediaSource crearHlsMediaSourceBoxGamers(String url) {
        DefaultHttpDataSource.Factory factory = new DefaultHttpDataSource.Factory()
                .setUserAgent("Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36")
                .setAllowCrossProtocolRedirects(true);
        MediaItem item = new MediaItem.Builder().setUri(url).setMimeType("application/x-mpegURL").build();
        return new HlsMediaSource.Factory(factory).createMediaSource(item);
    }
}
