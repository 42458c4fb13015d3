// Stand-in for androidx.media3 MediaSource: no loading; keeps its MediaItem and DataSource.Factory.
package androidx.media3.exoplayer.source;

import androidx.media3.common.MediaItem;
import androidx.media3.datasource.DataSource;

/**
 * An abstract class here; media3's MediaSource is an interface with no getDataSourceFactory.
 */
public abstract class MediaSource {
    private final MediaItem mediaItem;
    private final DataSource.Factory dataSourceFactory;

    protected MediaSource(MediaItem mediaItem, DataSource.Factory dataSourceFactory) {
        this.mediaItem = mediaItem;
        this.dataSourceFactory = dataSourceFactory;
    }

    public MediaItem getMediaItem() {
        return mediaItem;
    }

    public DataSource.Factory getDataSourceFactory() {
        return dataSourceFactory;
    }
}
