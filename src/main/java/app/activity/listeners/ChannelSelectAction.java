package app.activity.listeners;

import ec.roaklyn.tvecplus.activities.MainActivity;
import ec.roaklyn.tvecplus.data.Canal;

/**
 * Shows the info bar for the stored channel. Both kinds do exactly the same thing and return the
 * same value.
 */
public final class ChannelSelectAction implements f2.a_2 {

    public final MainActivity activity;
    public final Canal channel;
    public final int kind;

    public ChannelSelectAction(MainActivity activity, Canal c, int i){

        this.kind = i;
        this.activity = activity;
        this.channel = c;
    }

    @Override
    public final Object invoke() {

        Canal channel = this.channel;
        switch (this.kind){
            case 0: {
                int user_id = MainActivity.defaultFlags;
                this.activity.showInfoBar(channel);
                return T1.f_2.c;
            }
            default:{
                int user_id = MainActivity.defaultFlags;
                this.activity.showInfoBar(channel);
                return T1.f_2.c;
            }
        }
    }
}
