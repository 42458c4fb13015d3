/*
 * Attached by PlayerController.playSource. It mirrors the player's loading state on the
 * controller's buffering spinner, and on any playback error it swaps the spinner for the error
 * overlay.
 */
package app.player;

import android.view.View;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;

import kotlin.jvm.internal.Intrinsics;

public final class SourceEventListener implements Player.Listener {

    public final PlayerController controller;

    public SourceEventListener(PlayerController controller) {
        this.controller = controller;
    }

    @Override
    public final void onIsLoadingChanged(boolean isLoading) {
        // The spinner shows only while the player is loading.
        this.controller.bufferSpinner.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void onPlaybackStateChanged(int playbackState) {
        // The spinner goes away once playback can start.
        if (playbackState == Player.STATE_READY) this.controller.bufferSpinner.setVisibility(View.GONE);
    }

    @Override
    public final void onPlayerError(PlaybackException playbackException) {
        Intrinsics.checkNotNullParameter(playbackException, "error");
        PlayerController playerController = this.controller;
        // The player view stays visible and the player is not stopped here, unlike in
        // showErrorOverlay. The next playSource or playUrl hides the overlay again.
        playerController.bufferSpinner.setVisibility(View.GONE);
        playerController.errorOverlay.setVisibility(View.VISIBLE);
    }
}
