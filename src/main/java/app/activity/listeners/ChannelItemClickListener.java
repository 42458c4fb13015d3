/*
 * Plays the channel behind a tapped list row. It looks the row up in the activity's adapter and
 * passes its Canal to changeChannel.
 */
package app.activity.listeners;

import android.view.View;
import android.widget.AdapterView;

import app.adapter.ChannelAdapter;
import app.adapter.ChannelItem;
import app.adapter.ListItem;

import ec.roaklyn.tvecplus.activities.MainActivity;
import ec.roaklyn.tvecplus.data.Canal;
import kotlin.jvm.internal.Intrinsics;

public final class ChannelItemClickListener implements AdapterView.OnItemClickListener {

    public final MainActivity activity;

    public ChannelItemClickListener(MainActivity activity){

        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View v, int index, long id) {

        MainActivity activity = this.activity;
        ChannelAdapter adapter = activity.canalAdapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        // The position the list view reports is used directly as an index into adapter.items, so
        // items must be in the same order as the rows shown.
        ListItem item = (ListItem) adapter.items.get(index);
        ChannelItem channelItem = null;

        // A row that is not a ChannelItem, or whose channel is null, is ignored without any
        // feedback.
        if (item instanceof ChannelItem){
            channelItem = (ChannelItem) item;
        }

        if (channelItem != null) {

            Canal channel = channelItem.channel;
            if (channel != null) {

                // The second argument to changeChannel is passed as null.
                activity.changeChannel(channel, null);
            }
        }
    }
}
