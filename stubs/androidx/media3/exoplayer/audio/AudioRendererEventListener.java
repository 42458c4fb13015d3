// Stand-in for androidx.media3 AudioRendererEventListener: the dispatcher helper does nothing.
package androidx.media3.exoplayer.audio;

import androidx.media3.common.Format;
import androidx.media3.exoplayer.DecoderReuseEvaluation;

public interface AudioRendererEventListener {

    final class EventDispatcher {
        public static void h(EventDispatcher dispatcher, Format format, DecoderReuseEvaluation evaluation) {
        }
    }
}
