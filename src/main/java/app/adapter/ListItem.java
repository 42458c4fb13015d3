/*
 * Base row type; a bare instance stands for a header, and ChannelAdapter tells the two kinds apart
 * with instanceof.
 */
package app.adapter;

/**
 * A row of the channel list. A plain ListItem is the category header shown before the channels of
 * that category; ChannelItem rows carry the channel.
 */
public class ListItem {

    public final String categoria;

    public ListItem(String categoria) {
        this.categoria = categoria;
    }
}
