// Stand-in for androidx.media3 ExoPlayer: no decoding; keeps what it is given and tracks play state.
package androidx.media3.exoplayer;

import android.content.Context;

import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.exoplayer.source.MediaSource;

import java.util.ArrayList;
import java.util.List;

public class ExoPlayer implements Player {
    private final DefaultMediaSourceFactory mediaSourceFactory;
    private final List<Player.Listener> listeners = new ArrayList<>();
    private MediaItem mediaItem;
    private MediaSource mediaSource;
    private int repeatMode;
    private int playbackState = STATE_IDLE;
    private boolean playWhenReady;

    private ExoPlayer(DefaultMediaSourceFactory mediaSourceFactory) {
        this.mediaSourceFactory = mediaSourceFactory;
    }

    // Also builds the source from the item when the player has a media source factory.
    public void setMediaItem(MediaItem mediaItem) {
        this.mediaItem = mediaItem;
        // A Builder without setMediaSourceFactory leaves no source; media3 defaults to a
        // DefaultMediaSourceFactory.
        this.mediaSource = mediaSourceFactory == null ? null : mediaSourceFactory.createMediaSource(mediaItem);
    }

    public void setMediaSource(MediaSource mediaSource) {
        this.mediaSource = mediaSource;
        this.mediaItem = mediaSource == null ? null : mediaSource.getMediaItem();
    }

    public void clearMediaItems() {
        mediaItem = null;
        mediaSource = null;
    }

    public MediaItem getMediaItem() {
        return mediaItem;
    }

    public MediaSource getMediaSource() {
        return mediaSource;
    }

    public void addListener(Player.Listener listener) {
        listeners.add(listener);
    }

    public void removeListener(Player.Listener listener) {
        listeners.remove(listener);
    }

    public List<Player.Listener> getListeners() {
        return listeners;
    }

    public void setRepeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
    }

    public int getRepeatMode() {
        return repeatMode;
    }

    public void prepare() {
        // With nothing set, the player stays IDLE; media3 moves to ENDED.
        if (mediaItem == null && mediaSource == null) {
            return;
        }
        // Jumps to READY and notifies at once; media3 passes through BUFFERING asynchronously.
        playbackState = STATE_READY;
        for (Player.Listener listener : new ArrayList<>(listeners)) {
            listener.onPlaybackStateChanged(STATE_READY);
        }
    }

    public void play() {
        playWhenReady = true;
    }

    public void stop() {
        // Listeners hear nothing here; media3 reports the change to IDLE.
        playbackState = STATE_IDLE;
    }

    public void release() {
        playbackState = STATE_IDLE;
    }

    public boolean isPlaying() {
        return playbackState == STATE_READY && playWhenReady;
    }

    public int getPlaybackState() {
        return playbackState;
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public static final class Builder {
        private DefaultMediaSourceFactory mediaSourceFactory;

        public Builder(Context context) {
        }

        public Builder setMediaSourceFactory(DefaultMediaSourceFactory mediaSourceFactory) {
            this.mediaSourceFactory = mediaSourceFactory;
            return this;
        }

        public ExoPlayer build() {
            return new ExoPlayer(mediaSourceFactory);
        }
    }
}
