/*
 * Applies a refreshed channel list after a subscription change, then sends a heartbeat for the
 * current channel and schedules the next refresh. It filters, rebuilds and restores the scroll
 * just as the load path does. Instead of picking a channel to play, it re-checks the row of the
 * channel already held by the player controller. The state and previous plan captured at
 * construction decide whether a message is shown.
 */
package app.activity.listeners;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;

import app.adapter.ChannelAdapter;
import app.net.SessionApi;
import app.net.SubscriptionManager;
import app.net.SubscriptionState;
import app.player.PlayerController;
import app.tasks.RefreshTask;

import ec.roaklyn.tvecplus.activities.MainActivity;
import ec.roaklyn.tvecplus.data.Canal;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class ChannelListRefresher implements Function1 {

    public final MainActivity activity;

    /**
     * The new state; its plan is compared with previousState.
     */
    public final SubscriptionState state;

    /**
     * The plan held before this change; only an exact "expired" counts as already expired.
     */
    public final String previousState;

    /**
     * Posted to the activity's delay handler at the end of invoke, 60000 ms later.
     */
    public final RefreshTask heartbeat;

    public ChannelListRefresher(MainActivity activity, SubscriptionState state, String s, RefreshTask task){

        this.activity = activity;
        this.state = state;
        this.previousState = s;
        this.heartbeat = task;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit result = Unit.INSTANCE;
        MainActivity activity = this.activity;
        List refreshed = (List) obj;

        Intrinsics.checkNotNullParameter(refreshed, "nuevas");
        List filtered = SubscriptionManager.filterChannelsByPlan(refreshed);
        PlayerController canalManager = activity.canalManager;
        if(canalManager == null){
            Intrinsics.throwUninitializedPropertyAccessException("canalManager");
            throw null;
        }
        canalManager.channels = filtered;
        AdapterView listView = activity.listView;
        if(listView == null){
            Intrinsics.throwUninitializedPropertyAccessException("listView");
            throw null;
        }

        // Position and top offset are captured before the rows change so the list does not jump;
        // with no visible child the offset is 0.
        int firstVisiblePosition = listView.getFirstVisiblePosition();
        ViewGroup listView2 = activity.listView;
        if(listView2 == null){
            Intrinsics.throwUninitializedPropertyAccessException("listView");
            throw null;
        }

        View firstView = listView2.getChildAt(0);
        int firstOffset = (firstView != null) ? firstView.getTop() : 0;
        ChannelAdapter adapter = activity.canalAdapter;
        if(adapter == null){
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }

        adapter.channels = filtered;
        adapter.items = CollectionsKt.toMutableList(ChannelAdapter.buildItems(filtered));
        adapter.notifyDataSetChanged();
        AbsListView listView4 = activity.listView;
        if(listView4 == null){
            Intrinsics.throwUninitializedPropertyAccessException("listView");
            throw null;
        }

        listView4.setSelectionFromTop(firstVisiblePosition, firstOffset);
        PlayerController canalManager2 = activity.canalManager;
        if(canalManager2 == null){
            Intrinsics.throwUninitializedPropertyAccessException("canalManager");
            throw null;
        }

        Canal channel2 = canalManager2.channel;

        if(channel2 != null){
            ChannelAdapter adapter2 = activity.canalAdapter;
            if(adapter2 == null){
                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                throw null;
            }

            // positionOf maps a channel id to its row; -1 means the current channel is not in the
            // filtered list, and then no row is checked.
            int position = adapter2.positionOf(channel2.getId());
            if(position != -1){
                AbsListView listView5 = activity.listView;
                if(listView5 == null){
                    Intrinsics.throwUninitializedPropertyAccessException("listView");
                    throw null;
                }

                // Checking the row keeps the current channel marked after the rows are rebuilt.
                listView5.setItemChecked(position, true);
            }
        }

        PlayerController canalManager3 = activity.canalManager;
        if(canalManager3 == null){
            Intrinsics.throwUninitializedPropertyAccessException("canalManager");
            throw null;
        }

        Canal channel3 = canalManager3.channel;
        if(channel3 != null){
            // A heartbeat action is sent only when a current channel is set.
            SessionApi.sendSessionAction(activity, channel3, "heartbeat");
        }

        SubscriptionState state = this.state;
        String plan = state.plan;

        // Only report the change when the state has just become "expired"
        if(plan.equals("expired") && !this.previousState.equals("expired")){
            activity.showMessage(state);
        }

        // With each run ending here, the heartbeat repeats about once a minute, for as long as
        // invoke completes.
        activity.delayHandler.postDelayed(this.heartbeat, 60000L);
        return result;
    }
}
