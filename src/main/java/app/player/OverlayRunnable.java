/*
 * Runs one of two actions for an OverlayController, chosen by kind. Kind 0 hides the controls,
 * clears visible and calls onHidden. Any other value moves focus to the channel list. The
 * controller uses kind 0 for its hide timer and kind 1 for the focus request after showing.
 */
package app.player;

import android.view.View;

import app.activity.listeners.FocusHandler;

public final class OverlayRunnable implements Runnable {
    public final int kind;
    public final OverlayController owner;

    public OverlayRunnable(OverlayController owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                OverlayController overlayController = this.owner;
                overlayController.setControlsVisibility(View.GONE);
                overlayController.visible = false;
                FocusHandler onHidden = overlayController.onHidden;
                if (onHidden != null) onHidden.invoke();
                return;
            default:
                this.owner.channelList.requestFocus();
                return;
        }
    }
}
