/*
 * Key listener that keeps the overlay up while keys are pressed and lets DPAD right move focus to
 * the report button. Each key-down calls the overlay's scheduleHide before the key is checked.
 * Only DPAD right onto a visible, enabled report button consumes the event.
 */
package app.activity.listeners;

import android.view.KeyEvent;
import android.view.View;

import app.player.OverlayController;

import ec.roaklyn.tvecplus.activities.MainActivity;
import kotlin.jvm.internal.Intrinsics;

public final class KeyNavigationListener implements View.OnKeyListener {

    public final MainActivity activity;

    public KeyNavigationListener(MainActivity activity){
        this.activity = activity;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {

        // Only key-down is handled, so one press acts once and the release does nothing.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            MainActivity activity = this.activity;
            OverlayController controlUIManager = activity.controlUIManager;
            if (controlUIManager == null) {
                Intrinsics.throwUninitializedPropertyAccessException("controlUIManager");
                throw null;
            }
            // Called for every key-down, including keys the view goes on to handle, so any press
            // reschedules the overlay's hide.
            controlUIManager.scheduleHide();
            // The event is consumed only when the report button is visible and enabled.
            // Otherwise false lets the view handle the key normally.
            if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                View reportButton = activity.reportButton;
                if (reportButton == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("btnReportar");
                    throw null;
                }
                // Both visibility and enabled state are checked; the button is disabled once a
                // report is sent, so it is skipped then.
                if (reportButton.getVisibility() == View.VISIBLE) {
                    View reportButton2 = activity.reportButton;
                    if (reportButton2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("btnReportar");
                        throw null;
                    }
                    if (reportButton2.isEnabled()) {
                        View reportButton3 = activity.reportButton;
                        if (reportButton3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("btnReportar");
                            throw null;
                        }
                        reportButton3.requestFocus();
                        // Returning true consumes the key, so the view does not also handle DPAD
                        // right itself.
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
