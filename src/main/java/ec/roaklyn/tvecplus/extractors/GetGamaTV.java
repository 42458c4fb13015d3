/*
 * Builds a Media3 HLS source for a fixed GamaTV playlist endpoint. Its requests use a desktop
 * browser User-Agent and follow redirects even between http and https.
 */
package ec.roaklyn.tvecplus.extractors;

import android.util.Log;

import androidx.media3.common.MediaItem;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.exoplayer.hls.HlsMediaSource;
import androidx.media3.exoplayer.source.MediaSource;

public final class GetGamaTV {
    @org.jetbrains.annotations.NotNull()
    public static final ec.roaklyn.tvecplus.extractors.GetGamaTV INSTANCE = new GetGamaTV();
    
    private GetGamaTV() {
        super();
    }
    
    @androidx.media3.common.util.UnstableApi()
    @org.jetbrains.annotations.NotNull()
    public final androidx.media3.exoplayer.source.MediaSource crearHlsMediaSourceGamaTV(@org.jetbrains.annotations.NotNull()
    java.lang.String url) {
        Log.d("TVEC", "\ud83c\udfac Creando HLS MediaSource para GamaTV");
        DefaultHttpDataSource.Factory factory = new DefaultHttpDataSource.Factory()
                .setUserAgent("Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36")
                .setAllowCrossProtocolRedirects(true);
        HlsMediaSource.Factory mediaSourceFactory = new HlsMediaSource.Factory(factory);
        // The endpoint ends in .php rather than .m3u8. The source is HLS because
        // HlsMediaSource.Factory builds it, and the MIME type marks the item as an HLS playlist.
        MediaItem item = new MediaItem.Builder()
                .setUri("https://media-host.example/tvec/api/v1/canales/gamatv.php")
                .setMimeType("application/vnd.apple.mpegurl")
                .build();
        return mediaSourceFactory.createMediaSource(item);
    }
}
