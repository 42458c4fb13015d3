/*
 * Attached by PlayerController.playUrl, which first removes the previous listener. It drives the
 * controller's buffering spinner from loading and ready events and shows the error overlay when
 * playback fails. Its callbacks do the same as SourceEventListener's.
 */
package app.player;

import android.view.View;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;

import kotlin.jvm.internal.Intrinsics;

public final class UrlEventListener implements Player.Listener {

    public final PlayerController controller;

    public UrlEventListener(PlayerController controller) {
        this.controller = controller;
    }

    @Override
    public final void onIsLoadingChanged(boolean isLoading) {
        // The spinner is visible while loading and gone once loading stops.
        this.controller.bufferSpinner.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void onPlaybackStateChanged(int playbackState) {
        // STATE_READY hides the spinner even if loading continues in the background.
        if (playbackState == Player.STATE_READY) this.controller.bufferSpinner.setVisibility(View.GONE);
    }

    @Override
    public final void onPlayerError(PlaybackException playbackException) {
        // The exception's details are not used, so every playback error gives the same result:
        // spinner gone, error overlay visible and player view left as it was.
        Intrinsics.checkNotNullParameter(playbackException, "error");
        PlayerController playerController = this.controller;
        playerController.bufferSpinner.setVisibility(View.GONE);
        playerController.errorOverlay.setVisibility(View.VISIBLE);
    }
}
