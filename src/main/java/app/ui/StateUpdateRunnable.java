/*
 * Carries one SubscriptionState to the UI thread. run shows the state's message first, then asks
 * canalManager.reportDevice to load channels, passing a fresh ChannelListLoadHandler to receive
 * the result.
 */
package app.ui;

import app.activity.listeners.ChannelListLoadHandler;
import app.net.SubscriptionState;

import ec.roaklyn.tvecplus.activities.MainActivity;

/**
 * Runs on the UI thread with the first state: shows its message, then loads the channel list.
 */
public final class StateUpdateRunnable implements Runnable {

    public final MainActivity activity;
    public final int kind;
    public final SubscriptionState state;

    public StateUpdateRunnable(MainActivity activity, int kind, SubscriptionState state) {
        this.activity = activity;
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final void run() {
        activity.showMessage(state);
        activity.canalManager.reportDevice(new ChannelListLoadHandler(activity, 0));
    }
}
