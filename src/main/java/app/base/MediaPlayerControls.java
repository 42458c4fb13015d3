/*
 * Declares a player's control surface: wiring a callback and source, readiness and playing
 * queries, applying options, inspecting tracks, buffer and URL, and reset and release.
 */
package app.base;

import callback.TaggedCallback;
import feature.Feature;
import source.SourceHandle;
import support.ClientOptions;

import java.util.Set;

public interface MediaPlayerControls {

    void setCallback(TaggedCallback callback);

    void setSource(SourceHandle source);

    boolean isReady();

    void reset();

    void setLanguage(String language);

    void release();

    boolean isPlaying();

    void applyOptions(ClientOptions options, Set features);

    Set getTracks();

    int getBufferSize();

    boolean isLive();

    Feature[] getTrackInfos();

    String getUrl();
}
