package app.activity.listeners;

import app.net.SubscriptionManager;
import app.net.SubscriptionState;
import app.player.ChannelResultRunnable;
import app.player.PlayerController;
import app.tasks.RefreshTask;

import ec.roaklyn.tvecplus.activities.MainActivity;
import ec.roaklyn.tvecplus.data.Canal;

/**
 * Kind 0 reacts to a new subscription state for the main activity. Any other kind passes a string
 * result for a channel to the player controller on the UI thread.
 */
public final class ChannelStateHandler implements f2.l_2 {

    public final int kind;
    public final Object extra;
    public final Object owner;

    public ChannelStateHandler(Object t, int i, Object extra){
        this.kind = i;
        this.owner = t;
        this.extra = extra;
    }

    @Override
    public final Object invoke(Object obj) {
        T1.f_2 result = T1.f_2.c;
        switch (this.kind){
            case 0: {
                SubscriptionState state = (SubscriptionState) obj;
                g2.e.e("nuevoEstado", state);
                // The plan SubscriptionManager holds at this moment is passed on as the previous
                // plan. ChannelListRefresher compares it with the new state's plan.
                String plan = SubscriptionManager.currentState.plan;
                MainActivity activity = (MainActivity)this.owner;
                PlayerController canalManager = activity.canalManager;
                if (canalManager == null) {
                    g2.e.h("canalManager");
                    throw null;
                }
                // For this kind, extra must be the RefreshTask that is reposted after the refresh.
                canalManager.reportDevice(new ChannelListRefresher(activity, state, plan, (RefreshTask) this.extra));
                return result;
            }
            default: {
                ((PlayerController)this.owner).activity.runOnUiThread(new ChannelResultRunnable((String) obj, (PlayerController)this.owner, (Canal) this.extra, 0));
                return result;
            }
        }
    }
}
