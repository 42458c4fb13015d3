/*
 * Feeds a ListView of channels grouped under category headers. buildItems turns the channel list
 * into rows, and the adapter serves those rows with two view types so recycled views match their
 * kind. channels and items are separate public lists and must be kept in step: rows come from
 * items, while getView checks selection against channels. positionOf maps a channel id back to its
 * row index.
 */
package app.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import ec.roaklyn.tvecplus.R;
import ec.roaklyn.tvecplus.activities.MainActivity;
import ec.roaklyn.tvecplus.data.Canal;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Rows of the channel ListView: a category header before each new categoria, then one row per
 * channel. selectedIndex indexes channels, not rows; the row of that channel shows selected.
 */
public final class ChannelAdapter extends BaseAdapter {

    public final MainActivity activity;
    public List<Canal> channels = new ArrayList<>();
    public List<ListItem> items = new ArrayList<>();
    public int selectedIndex = -1;

    public ChannelAdapter(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * A header starts whenever categoria differs from the previous channel's, compared with
     * Objects.equals so null categories group too; the isEmpty check forces a header before the
     * first channel even if its categoria is null. Example: categories A, A, B give header A, ch1,
     * ch2, header B, ch3. Channels are not sorted here, so A, B, A yields two A headers.
     */
    public static List<ListItem> buildItems(List<Canal> channels) {
        List<ListItem> items = new ArrayList<>();
        String categoria = null;
        for (Canal canal : channels) {
            if (items.isEmpty() || !Objects.equals(categoria, canal.getCategoria())) {
                categoria = canal.getCategoria();
                items.add(new ListItem(categoria));
            }
            items.add(new ChannelItem(canal));
        }
        return items;
    }

    /**
     * The row of the channel with this id, or -1 when no row holds it.
     */
    public final int positionOf(int id) {
        // Linear scan over rows that skips headers; with duplicate ids the first row wins.
        for (int i = 0; i < items.size(); i++) {
            ListItem item = items.get(i);
            if (item instanceof ChannelItem && ((ChannelItem) item).channel.getId() == id) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids shift whenever items is rebuilt.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Header is 0 and channel is 1, both below getViewTypeCount, so ListView only hands back a
        // convertView of the same kind; the casts below rely on that.
        return items.get(position) instanceof ChannelItem ? 1 : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListItem item = items.get(position);
        LayoutInflater inflater = LayoutInflater.from(activity);
        if (!(item instanceof ChannelItem)) {
            TextView header = convertView != null ? (TextView) convertView
                    : (TextView) inflater.inflate(R.layout.item_categoria, parent, false);
            header.setText(item.categoria);
            return header;
        }
        Canal canal = ((ChannelItem) item).channel;
        View row = convertView != null ? convertView : inflater.inflate(R.layout.item_canal, parent, false);
        ((TextView) row.findViewById(R.id.numero)).setText(String.valueOf(canal.getNumero()));
        ((TextView) row.findViewById(R.id.nombre)).setText(canal.getNombre());
        Glide.with(activity).load(canal.getLogo()).into((ImageView) row.findViewById(R.id.logo));
        // Matches by id rather than by position, because selectedIndex counts channels while
        // position counts rows including headers; an index out of range selects nothing.
        boolean selected = selectedIndex >= 0 && selectedIndex < channels.size()
                && channels.get(selectedIndex).getId() == canal.getId();
        row.setActivated(selected);
        // The background is set on every bind because a recycled row may have been shown as
        // selected before.
        row.setBackgroundColor(selected ? Color.parseColor("#FF1565C0") : Color.TRANSPARENT);
        return row;
    }
}
