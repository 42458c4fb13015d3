/*
 * Completion listener for the intro video. It starts MainActivity and then finishes the splash, so
 * the splash leaves the back stack and Back does not return to the intro.
 */
package listeners;

import android.content.Intent;
import android.media.MediaPlayer;

import ec.roaklyn.tvecplus.activities.MainActivity;
import ec.roaklyn.tvecplus.activities.SplashActivity;

/**
 * At the end of the intro, opens MainActivity and closes the splash.
 */
public final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {

    public final SplashActivity activity;

    public VideoCompletionListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
    }
}
