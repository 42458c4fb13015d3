// Stand-in for androidx.media3 DrmSessionEventListener: the dispatcher helper does nothing.
package androidx.media3.exoplayer.drm;

public interface DrmSessionEventListener {

    final class EventDispatcher {
        public static void e(EventDispatcher dispatcher, DrmSessionEventListener listener, Exception error) {
        }
    }
}
