// Stand-in for androidx.media3 DashMediaSource: no manifest loading; keeps item and manifest data-source factory.
package androidx.media3.exoplayer.dash;

import androidx.media3.common.MediaItem;
import androidx.media3.datasource.DataSource;
import androidx.media3.exoplayer.source.MediaSource;

public final class DashMediaSource extends MediaSource {

    private DashMediaSource(MediaItem mediaItem, DataSource.Factory dataSourceFactory) {
        super(mediaItem, dataSourceFactory);
    }

    public static final class Factory {
        private final DataSource.Factory dataSourceFactory;

        /**
         * chunkSourceFactory is ignored here; media3 builds its segment chunk sources from it.
         */
        public Factory(DefaultDashChunkSource.Factory chunkSourceFactory, DataSource.Factory dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        public DashMediaSource createMediaSource(MediaItem mediaItem) {
            return new DashMediaSource(mediaItem, dataSourceFactory);
        }
    }
}
