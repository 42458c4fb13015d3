package app.activity.listeners;

import ec.roaklyn.tvecplus.activities.MainActivity;
import ec.roaklyn.tvecplus.data.Canal;

/**
 * Plays the stored channel, then runs the optional follow-up action. A null onDone is simply
 * skipped.
 */
public final class ChannelSelectThenAction implements f2.a_2 {

    public final MainActivity activity;
    public final Canal channel;

    public final f2.a_2 onDone;

    public ChannelSelectThenAction(MainActivity activity, Canal c, f2.a_2 next){

        this.onDone = next;
        this.activity = activity;
        this.channel = c;
    }

    @Override
    public final Object invoke() {
        int user_id = MainActivity.defaultFlags;
        com.bumptech.glide.c_2.b = true;
        this.activity.playChannel(this.channel);


        f2.a_2 onDone = this.onDone;
        if (onDone != null) {

            onDone.invoke();
        }
        return T1.f_2.c;
    }
}
