// Stand-in for androidx.media3 BasePreloadManager: the static helper does nothing.
package androidx.media3.exoplayer.source.preload;

import androidx.media3.exoplayer.source.MediaSource;

public class BasePreloadManager {
    public static void c(BasePreloadManager manager, PreloadException error, MediaSource mediaSource) {
    }
}
