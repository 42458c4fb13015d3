/*
 * A list row holding one channel, with its header category taken from that channel.
 */
package app.adapter;

import ec.roaklyn.tvecplus.data.Canal;

/**
 * A channel row of the list.
 */
public final class ChannelItem extends ListItem {

    public final Canal channel;

    public ChannelItem(Canal channel) {
        super(channel.getCategoria());
        this.channel = channel;
    }
}
