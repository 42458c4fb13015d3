/*
 * Starts one refresh round by registering the device again. The ChannelStateHandler it creates
 * receives this same task, so it can post the task again and keep the cycle going without building
 * a new one.
 */
package app.tasks;

import app.activity.listeners.ChannelStateHandler;
import app.net.SubscriptionManager;

import ec.roaklyn.tvecplus.activities.MainActivity;

/**
 * The periodic refresh: asks for the device state again, and ChannelStateHandler then reloads the
 * channel list and posts this task for the next round.
 */
public final class RefreshTask implements Runnable {

    public final int kind;
    public final MainActivity activity;

    public RefreshTask(int kind, MainActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        SubscriptionManager.registerDevice(activity, new ChannelStateHandler(activity, 0, this));
    }
}
