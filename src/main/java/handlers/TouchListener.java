/*
 * On every touch event of any kind, this listener restarts the overlay's hide timer through
 * controlUIManager.scheduleHide.
 */
package handlers;

import android.view.MotionEvent;
import android.view.View;

import ec.roaklyn.tvecplus.activities.MainActivity;

/**
 * A touch on the list restarts the overlay's auto-hide; the touch is left to the list.
 */
public final class TouchListener implements View.OnTouchListener {

    public final int kind;
    public final MainActivity activity;

    public TouchListener(int kind, MainActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        activity.controlUIManager.scheduleHide();
        // Returning false leaves the event unconsumed, so scrolling and clicks still reach the
        // list.
        return false;
    }
}
