package app.player;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;

import kotlin.jvm.internal.Intrinsics;

/**
 * Forwards player events to the controller's spinner and error text while a MediaSource plays.
 */
public final class SourceEventListener implements Player.Listener {

    public final PlayerController controller;

    public SourceEventListener(PlayerController controller) {
        this.controller = controller;
    }

    @Override
    public final void onIsLoadingChanged(boolean z) {
        // 0 is View.VISIBLE and 8 is View.GONE: the spinner shows only while the player is
        // loading.
        this.controller.bufferSpinner.setVisibility(z ? 0 : 8);
    }

    @Override
    public final void onPlaybackStateChanged(int i) {
        // State 3 is STATE_READY, so the spinner goes away once playback can start.
        if (i == 3) this.controller.bufferSpinner.setVisibility(8);
    }

    @Override
    public final void onPlayerError(PlaybackException playbackException) {
        Intrinsics.checkNotNullParameter(playbackException, "error");
        PlayerController playerController = this.controller;
        playerController.bufferSpinner.setVisibility(8);
        playerController.errorOverlay.setVisibility(0);
    }
}
