/*
 * Posted task that smoothly scrolls the activity's channel list so the row at position ends up
 * offset pixels below the top of the list. FocusHandler posts it with kind 0 right after jumping
 * to the same spot, and both kinds scroll the same way.
 */
package app.activity.listeners;

import android.widget.AbsListView;

import ec.roaklyn.tvecplus.activities.MainActivity;
import kotlin.jvm.internal.Intrinsics;

public final class ScrollToPositionRunnable implements Runnable {

    public final MainActivity activity;
    /**
     * Pixel distance from the list's top edge to the row's top, as computed in FocusHandler.
     */
    public final int offset;
    public final int position;
    /**
     * Selects a branch in run; both branches make the same scroll call.
     */
    public final int kind;

    public ScrollToPositionRunnable(MainActivity activity, int position, int offset, int kind){

        this.kind = kind;
        this.activity = activity;
        this.position = position;
        this.offset = offset;
    }

    @Override
    public final void run() {
        MainActivity activity = this.activity;
        switch (this.kind){
            case 0: {
                AbsListView listView = activity.listView;
                if (listView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("listView");
                    throw null;
                }
                listView.smoothScrollToPositionFromTop(this.position, this.offset);
                return;
            }
            default: {
                AbsListView listView = activity.listView;
                if (listView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("listView");
                    throw null;
                }
                listView.smoothScrollToPositionFromTop(this.position, this.offset);
                return;
            }
        }
    }
}
