// Stand-in for androidx.media3 DefaultDashChunkSource: only its Factory type.
package androidx.media3.exoplayer.dash;

import androidx.media3.datasource.DataSource;

public final class DefaultDashChunkSource {

    public static final class Factory {
        /**
         * The argument is ignored; media3 loads segments with it.
         */
        public Factory(DataSource.Factory dataSourceFactory) {
        }
    }
}
