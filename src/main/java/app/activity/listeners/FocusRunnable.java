/*
 * Small task, posted to a view, that finishes a focus or state change later; kind picks the
 * action. Kinds 0, 2 and 3 request focus on the channel list, 1 on the player view and 6 on the
 * report button. Kinds 4 and 5 clear navigationLocked, 7 hides the info bar, and any other value
 * clears reportPending.
 */
package app.activity.listeners;

import android.view.View;

import ec.roaklyn.tvecplus.activities.MainActivity;
import kotlin.jvm.internal.Intrinsics;

public final class FocusRunnable implements Runnable {

    public final MainActivity activity;
    /**
     * Values 0 to 7 each have their own case, though several share an action; any other value
     * clears reportPending.
     */
    public final int kind;

    public FocusRunnable(MainActivity activity, int i){
        this.kind = i;
        this.activity = activity;
    }

    @Override
    public final void run() {
        MainActivity activity = this.activity;
        switch (this.kind){
            case 0:
                View listView = activity.listView;
                if (listView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("listView");
                    throw null;
                }
                listView.requestFocus();
                return;
            case 1:
                View playerView = activity.playerView;
                if (playerView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("playerView");
                    throw null;
                }
                playerView.requestFocus();
                return;
            case 2:
                View listView2 = activity.listView;
                if (listView2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("listView");
                    throw null;
                }
                listView2.requestFocus();
                return;
            case 3:
                View listView3 = activity.listView;
                if (listView3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("listView");
                    throw null;
                }
                listView3.requestFocus();
                return;
            case 4:
                // Only resets the flag to false; no view is touched, and kind 5 does exactly the
                // same.
                activity.navigationLocked = false;
                return;
            case 5:
                activity.navigationLocked = false;
                return;
            case 6:
                View reportButton = activity.reportButton;
                if (reportButton == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("btnReportar");
                    throw null;
                }
                reportButton.requestFocus();
                return;
            case 7:
                View infoBar = activity.infoBar;
                if (infoBar == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("infoBar");
                    throw null;
                }
                // Gone, so the info bar gives up its layout space as well as stopping drawing.
                infoBar.setVisibility(View.GONE);
                return;
            default:
                // Only clears the flag; the report button's enabled state is left as it is.
                activity.reportPending = false;
                return;
        }
    }
}
