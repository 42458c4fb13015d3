package app.activity.listeners;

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

/**
 * Kind 0 receives the loaded channel list. Any other kind receives a subscription state and passes
 * the view update to the UI thread.
 */
public final class ChannelListLoadHandler implements f2.l_2 {

    public final int kind;

    public final MainActivity activity;

    public ChannelListLoadHandler(MainActivity activity, int i){

        this.kind = i;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        T1.f_2 result = T1.f_2.c;
        MainActivity activity = this.activity;
        Object value = obj;

        switch (this.kind){
            case 0: {
                List loaded = (List) value;
                int user_id = MainActivity.defaultFlags;
                g2.e.e("canales", loaded);
                // The plan filter runs once, and the same filtered list goes to both the player
                // controller and the adapter, so both see the same channels.
                List filtered = SubscriptionManager.filterChannelsByPlan(loaded);
                PlayerController canalManager = activity.canalManager;
                if (canalManager == null) {
                    g2.e.h("canalManager");
                    throw null;
                }
                canalManager.channels = filtered;
                AdapterView listView = activity.listView;
                if (listView == null) {
                    g2.e.h("listView");
                    throw null;
                }
                // The first visible row and its pixel offset are read before the data changes and
                // restored afterwards, so the list does not jump back to the top. An empty list
                // has no child 0, so the offset falls back to 0.
                int firstVisiblePosition = listView.getFirstVisiblePosition();
                ViewGroup listView2 = activity.listView;
                if (listView2 == null) {
                    g2.e.h("listView");
                    throw null;
                }
                View firstView = listView2.getChildAt(0);
                int firstOffset = (firstView != null) ? firstView.getTop() : 0;
                ChannelAdapter adapter = activity.canalAdapter;
                if (adapter == null) {
                    g2.e.h("adapter");
                    throw null;
                }
                adapter.channels = filtered;
                // items is rebuilt from the filtered channels and may hold rows that are not
                // ChannelItems, which is why clicks check the item type.
                adapter.items = U1.l_2.u0(ChannelAdapter.buildItems(filtered));
                adapter.notifyDataSetChanged();
                AbsListView listView4 = activity.listView;
                if (listView4 == null) {
                    g2.e.h("listView");
                    throw null;
                }
                listView4.setSelectionFromTop(firstVisiblePosition, firstOffset);
                AdapterView listView5 = activity.listView;
                if (listView5 == null) {
                    g2.e.h("listView");
                    throw null;
                }
                listView5.setOnItemClickListener(new ChannelItemClickListener(activity));

                // Mode 0 is MODE_PRIVATE. When no id has been saved, the fallback id comes from
                // the Canal that p0 returns, or -1 when that result is null.
                SharedPreferences prefs = activity.getSharedPreferences("prefs", 0);
                Canal last = (Canal) U1.l_2.p0(filtered);
                int savedId = prefs.getInt("canal_id_guardado", (last != null) ? last.getId() : -1);
                // Linear search for the first channel with the saved id. If nothing matches, or
                // the list is empty, nothing is played.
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
                            first = null;
                            break;
                        }
                    }
                    Canal canal = (Canal)first;
                    Canal channel = canal;

                    if (channel != null) {
                        // After playback starts, the pending hide is cancelled and run at once, so
                        // the overlay closes now instead of waiting for its timer.
                        activity.playChannel(channel);
                        OverlayController controlUIManager = activity.controlUIManager;
                        if (controlUIManager != null) {
                            controlUIManager.handler.removeCallbacks(controlUIManager.hideTask);
                            controlUIManager.hideTask.run();
                        }
                        else {
                            g2.e.h("controlUIManager");
                            throw null;
                        }
                    }
                }
                Handler delayHandler = activity.delayHandler;
                RefreshTask delayedRunnable = activity.delayedRunnable;
                // Removing the pending refresh first keeps at most one queued, even when the list
                // loads more than once. The refresh then fires after 60000 ms (60 s).
                delayHandler.removeCallbacks(delayedRunnable);
                delayHandler.postDelayed(delayedRunnable, 60000L);
                return result;
            }
            default: {
                SubscriptionState state = (SubscriptionState) value;
                int user_id = MainActivity.defaultFlags;
                g2.e.e("estado", state);
                // runOnUiThread makes the state update run on the UI thread, whichever thread
                // delivers the state.
                activity.runOnUiThread(new StateUpdateRunnable(activity, 1, state));
                return result;
            }
        }
    }
}
