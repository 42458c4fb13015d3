/*
 * Singleton factory that wraps a URL in a Media3 HLS MediaSource over a default HTTP data source.
 * Cross-protocol redirects are allowed, and the explicit HLS MIME type makes the player choose HLS
 * whatever the URL's extension.
 */
package ec.roaklyn.tvecplus.extractors;

import androidx.media3.common.MediaItem;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.exoplayer.hls.HlsMediaSource;
import androidx.media3.exoplayer.source.MediaSource;

/**
 * A plain .m3u8 URL played as HLS.
 */
public final class GetHls {

    public static final GetHls INSTANCE = new GetHls();

    private GetHls() {
        // Object singleton
    }

    public final MediaSource crearHlsMediaSource(String url) {
        DefaultHttpDataSource.Factory factory = new DefaultHttpDataSource.Factory().setAllowCrossProtocolRedirects(true);
        MediaItem item = new MediaItem.Builder().setUri(url).setMimeType("application/x-mpegURL").build();
        return new HlsMediaSource.Factory(factory).createMediaSource(item);
    }
}
