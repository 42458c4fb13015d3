/*
 * A broadcast receiver tied to MainActivity that stops the ExoPlayer attached to its playerView
 * when a screen-off broadcast arrives.
 */
package receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;

import ec.roaklyn.tvecplus.activities.MainActivity;

/**
 * When the screen goes off, playback stops as it does in onPause.
 */
public final class ScreenOffReceiver extends BroadcastReceiver {

    public final int kind;
    public final MainActivity activity;

    public ScreenOffReceiver(int kind, MainActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Player player = activity.playerView.getPlayer();
        // Other actions are ignored, and so is a player that is null or not an ExoPlayer; stop
        // keeps the player instance, which is not released here.
        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction()) && player instanceof ExoPlayer) {
            ((ExoPlayer) player).stop();
        }
    }
}
