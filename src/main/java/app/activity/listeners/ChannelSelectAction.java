/*
 * Deferred action that shows the info bar for one channel. Both kinds call showInfoBar with the
 * stored channel and return Unit.
 */
package app.activity.listeners;

import ec.roaklyn.tvecplus.activities.MainActivity;
import ec.roaklyn.tvecplus.data.Canal;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ChannelSelectAction implements Function0<Unit> {

    public final MainActivity activity;
    public final Canal channel;
    /**
     * Chooses a branch in invoke, but both branches make the same call.
     */
    public final int kind;

    public ChannelSelectAction(MainActivity activity, Canal c, int i){

        this.kind = i;
        this.activity = activity;
        this.channel = c;
    }

    @Override
    public final Unit invoke() {

        Canal channel = this.channel;
        switch (this.kind){
            case 0: {
                this.activity.showInfoBar(channel);
                return Unit.INSTANCE;
            }
            default:{
                this.activity.showInfoBar(channel);
                return Unit.INSTANCE;
            }
        }
    }
}
