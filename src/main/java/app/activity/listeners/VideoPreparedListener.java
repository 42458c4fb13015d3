/*
 * Handles the player's prepared callback by starting videoView of the SplashActivity passed in.
 */
package app.activity.listeners;

import android.media.MediaPlayer;
import android.widget.VideoView;

import ec.roaklyn.tvecplus.activities.SplashActivity;
import kotlin.jvm.internal.Intrinsics;

/**
 * Listener que inicia el video intro, sin repetirlo, una vez preparado.
 */
public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {

    public final SplashActivity activity;

    public VideoPreparedListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPrepared(MediaPlayer mp) {
        // Looping is switched off on the MediaPlayer passed in before the view starts.
        mp.setLooping(false);
        VideoView vv = activity.videoView;
        // A null videoView makes the Kotlin helper throw an uninitialized-property exception
        // naming videoView, and nothing starts.
        if (vv != null) vv.start();
        else Intrinsics.throwUninitializedPropertyAccessException("videoView");
    }
}
