/*
 * Single-argument callback with two uses, picked by kind. Kind 0 receives a new subscription state
 * with a MainActivity owner. It records the plan SubscriptionManager currently holds and asks the
 * player controller to report the device, using a ChannelListRefresher built from both and the
 * RefreshTask in extra. Any other kind receives a string response with a PlayerController owner
 * and posts a ResponseTask for the Canal in extra to the UI thread.
 */
package app.activity.listeners;

import app.net.SubscriptionManager;
import app.net.SubscriptionState;
import app.player.ResponseTask;
import app.player.PlayerController;
import app.tasks.RefreshTask;

import ec.roaklyn.tvecplus.activities.MainActivity;
import ec.roaklyn.tvecplus.data.Canal;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ChannelStateHandler implements Function1<Object, Unit> {

    public final int kind;
    public final Object extra;
    public final Object owner;

    public ChannelStateHandler(Object t, int i, Object extra){
        this.kind = i;
        this.owner = t;
        this.extra = extra;
    }

    @Override
    public final Unit invoke(Object obj) {
        Unit result = Unit.INSTANCE;
        switch (this.kind){
            case 0: {
                SubscriptionState state = (SubscriptionState) obj;
                Intrinsics.checkNotNullParameter(state, "nuevoEstado");
                // Read before reportDevice, so the refresher gets the plan held before this change
                // and can compare it with the new state to spot a fresh expiry.
                String plan = SubscriptionManager.currentState.plan;
                MainActivity activity = (MainActivity)this.owner;
                PlayerController canalManager = activity.canalManager;
                if (canalManager == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("canalManager");
                    throw null;
                }
                canalManager.reportDevice(new ChannelListRefresher(activity, state, plan, (RefreshTask) this.extra));
                return result;
            }
            default: {
                ((PlayerController)this.owner).activity.runOnUiThread(new ResponseTask((String) obj, (PlayerController)this.owner, (Canal) this.extra, 0));
                return result;
            }
        }
    }
}
