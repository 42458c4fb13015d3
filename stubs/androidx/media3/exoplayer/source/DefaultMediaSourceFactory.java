// Stand-in for androidx.media3 DefaultMediaSourceFactory: builds a plain source that keeps item and factory.
package androidx.media3.exoplayer.source;

import androidx.media3.common.MediaItem;
import androidx.media3.datasource.DataSource;

public final class DefaultMediaSourceFactory {
    private final DataSource.Factory dataSourceFactory;

    public DefaultMediaSourceFactory(DataSource.Factory dataSourceFactory) {
        this.dataSourceFactory = dataSourceFactory;
    }

    public MediaSource createMediaSource(MediaItem mediaItem) {
        // Media3 picks a DASH, HLS or progressive source from the item; this always builds a plain
        // one.
        return new MediaSource(mediaItem, dataSourceFactory) {
        };
    }
}
