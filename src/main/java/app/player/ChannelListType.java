/*
 * Carries the List-of-Canal generic type that Gson needs in ResponseTask.
 */
package app.player;

import com.google.gson.reflect.TypeToken;

import ec.roaklyn.tvecplus.data.Canal;

import java.util.List;

public final class ChannelListType extends TypeToken<List<? extends Canal>> {
}
