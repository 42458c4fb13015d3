/*
 * Acts on either a freshly loaded channel list (kind 0) or a subscription state (any other kind),
 * and always returns Unit. For a list, it filters the channels by plan and hands the result to
 * both the player controller and the adapter. It then rebuilds the rows without moving the scroll
 * position, plays the saved channel and restarts the one-minute refresh task. For a state, it
 * passes the state to a StateUpdateRunnable on the UI thread.
 */
package app.activity.listeners;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;

import app.adapter.ChannelAdapter;
import app.net.SubscriptionManager;
import app.net.SubscriptionState;
import app.player.OverlayController;
import app.player.PlayerController;
import app.tasks.RefreshTask;
import app.ui.StateUpdateRunnable;

import ec.roaklyn.tvecplus.activities.MainActivity;
import ec.roaklyn.tvecplus.data.Canal;

import java.util.Iterator;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class ChannelListLoadHandler implements Function1 {

    /**
     * 0 picks the channel-list branch; any other value picks the subscription-state branch.
     */
    public final int kind;

    public final MainActivity activity;

    public ChannelListLoadHandler(MainActivity activity, int i){

        this.kind = i;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit result = Unit.INSTANCE;
        MainActivity activity = this.activity;
        Object value = obj;

        switch (this.kind){
            case 0: {
                List loaded = (List) value;
                Intrinsics.checkNotNullParameter(loaded, "canales");
                // Only the filtered list is used from here on, so channels outside the plan are
                // neither listed nor played.
                List filtered = SubscriptionManager.filterChannelsByPlan(loaded);
                PlayerController canalManager = activity.canalManager;
                if (canalManager == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("canalManager");
                    throw null;
                }
                canalManager.channels = filtered;
                AdapterView listView = activity.listView;
                if (listView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("listView");
                    throw null;
                }
                // The first visible row and its pixel top are read before the adapter changes, so
                // the scroll can be restored after the rebuild; for example, row 12 at top -30 is
                // set back to row 12 at -30.
                int firstVisiblePosition = listView.getFirstVisiblePosition();
                ViewGroup listView2 = activity.listView;
                if (listView2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("listView");
                    throw null;
                }
                View firstView = listView2.getChildAt(0);
                // With no child views, as in an empty list, the offset is 0.
                int firstOffset = (firstView != null) ? firstView.getTop() : 0;
                ChannelAdapter adapter = activity.canalAdapter;
                if (adapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
                adapter.channels = filtered;
                // items is rebuilt from the filtered channels and copied to a mutable list;
                // ChannelItemClickListener reads rows from this list by position.
                adapter.items = CollectionsKt.toMutableList(ChannelAdapter.buildItems(filtered));
                adapter.notifyDataSetChanged();
                AbsListView listView4 = activity.listView;
                if (listView4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("listView");
                    throw null;
                }
                listView4.setSelectionFromTop(firstVisiblePosition, firstOffset);
                AdapterView listView5 = activity.listView;
                if (listView5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("listView");
                    throw null;
                }
                // A new click listener replaces the old one on each load.
                listView5.setOnItemClickListener(new ChannelItemClickListener(activity));

                // When no id has been saved, the fallback id comes from
                // the last Canal of the list, or -1 when the list is empty.
                SharedPreferences prefs = activity.getSharedPreferences("prefs", Context.MODE_PRIVATE);
                Canal last = (Canal) CollectionsKt.lastOrNull(filtered);
                // For example, if nothing is saved and the last channel has id 42, savedId is 42
                // and the last channel is the one played.
                int savedId = prefs.getInt("canal_id_guardado", (last != null) ? last.getId() : -1);
                // Linear search for the first channel whose id equals savedId; first ends as that
                // channel, or as null when none matches.
                Iterator iterator = filtered.iterator();
                boolean hasNext = iterator.hasNext();
                if (hasNext) {
                    Object first = iterator.next();
                    for (;;) {
                        Canal canal = (Canal)first;
                        int savedId2 = canal.getId();
                        if (savedId2 == savedId){
                            break;
                        }
                        boolean hasNext2 = iterator.hasNext();
                        if (hasNext2) {
                            first = iterator.next();
                        }
                        else{
                            // No match means the saved id is not in the filtered list, so nothing
                            // is played and the overlay is left as it is.
                            first = null;
                            break;
                        }
                    }
                    Canal canal = (Canal)first;
                    Canal channel = canal;

                    if (channel != null) {
                        // After playing, the hide task's pending post is cancelled and the task is
                        // run directly, so the overlay hides at once instead of after the delay.
                        activity.playChannel(channel);
                        OverlayController controlUIManager = activity.controlUIManager;
                        if (controlUIManager != null) {
                            controlUIManager.handler.removeCallbacks(controlUIManager.hideTask);
                            controlUIManager.hideTask.run();
                        }
                        else {
                            Intrinsics.throwUninitializedPropertyAccessException("controlUIManager");
                            throw null;
                        }
                    }
                }
                // Runs for an empty list and for an unmatched id too. Any pending post of
                // delayedRunnable is removed before a new one is queued 60000 ms (one minute)
                // later, so repeated loads do not stack it from here.
                Handler delayHandler = activity.delayHandler;
                RefreshTask delayedRunnable = activity.delayedRunnable;
                delayHandler.removeCallbacks(delayedRunnable);
                delayHandler.postDelayed(delayedRunnable, 60000L);
                return result;
            }
            default: {
                SubscriptionState state = (SubscriptionState) value;
                Intrinsics.checkNotNullParameter(state, "estado");
                // runOnUiThread runs the StateUpdateRunnable at once when already on the UI
                // thread, and otherwise posts it there.
                activity.runOnUiThread(new StateUpdateRunnable(activity, 1, state));
                return result;
            }
        }
    }
}
