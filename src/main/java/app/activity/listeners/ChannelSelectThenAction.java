/*
 * Deferred action that sets the static AdultContent.unlocked flag, plays the stored channel and
 * then runs an optional follow-up action.
 */
package app.activity.listeners;

import app.pin.AdultContent;

import ec.roaklyn.tvecplus.activities.MainActivity;
import ec.roaklyn.tvecplus.data.Canal;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ChannelSelectThenAction implements Function0 {

    public final MainActivity activity;
    public final Canal channel;

    public final Function0 onDone;

    public ChannelSelectThenAction(MainActivity activity, Canal c, Function0 next){

        this.onDone = next;
        this.activity = activity;
        this.channel = c;
    }

    @Override
    public final Object invoke() {
        // The flag is static and is set before the channel plays; nothing here resets it, so it
        // stays set after this call.
        AdultContent.unlocked = true;
        this.activity.playChannel(this.channel);


        Function0 onDone = this.onDone;
        // When onDone is null, only the channel is played.
        if (onDone != null) {

            onDone.invoke();
        }
        return Unit.INSTANCE;
    }
}
