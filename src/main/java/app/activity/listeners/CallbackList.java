package app.activity.listeners;

import Y.H;

import androidx.activity.OnBackPressedCallback;

import app.player.OverlayController;

import b.t_2;

import ec.roaklyn.tvecplus.activities.MainActivity;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The callbacks use a copy-on-write list, so they can be iterated while others are added or
 * removed. The list is built either for an activity (kind 0, enabled) or for an H source (kind 1,
 * disabled). For the activity, back hides the overlay while it shows and otherwise closes the
 * activity.
 */
public final class CallbackList extends OnBackPressedCallback {

    public t_2 callback;
    public int kind;
    public Object owner;
    public boolean enabled;
    public final CopyOnWriteArrayList callbacks;

    public CallbackList(boolean enabled){
        this.enabled = enabled;
        this.callbacks = new CopyOnWriteArrayList<>();
    }

    public CallbackList(MainActivity activity){
        this(true);
        this.kind = 0;
        this.owner = activity;
    }

    public CallbackList(H source){
        this(false);
        this.kind = 1;
        this.owner = source;
    }

    @Override
    public final boolean isEnabled() {
        return enabled;
    }

    @Override
    public final void handleOnBackPressed() {
        if (kind != 0) {
            return;
        }
        MainActivity activity = (MainActivity) owner;
        OverlayController controlUIManager = activity.controlUIManager;
        if (controlUIManager.visible) {
            controlUIManager.toggle();
        } else {
            activity.finish();
        }
    }
}
