package app.player;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;

import kotlin.jvm.internal.Intrinsics;

/**
 * Same handling as SourceEventListener, attached when playback starts from a URL string.
 */
public final class UrlEventListener implements Player.Listener {

    public final PlayerController controller;

    public UrlEventListener(PlayerController controller) {
        this.controller = controller;
    }

    @Override
    public final void onIsLoadingChanged(boolean z) {
        // The spinner is VISIBLE (0) while loading and GONE (8) once loading stops.
        this.controller.bufferSpinner.setVisibility(z ? 0 : 8);
    }

    @Override
    public final void onPlaybackStateChanged(int i) {
        // STATE_READY (3) hides the spinner even if loading continues in the background.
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
