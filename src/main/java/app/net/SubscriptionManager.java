/*
 * Keeps a mutable global subscription state, posts the device's Android ID to a status endpoint,
 * and filters channel lists by the current plan. The state starts as a seven-day trial that can
 * watch everything. registerDevice only sends the request and hands the outcome to the callback,
 * and nothing in this class updates currentState.
 */
package app.net;

import android.content.Context;
import android.provider.Settings;

import callback.TaggedCallback;

import ec.roaklyn.tvecplus.R;
import ec.roaklyn.tvecplus.data.Canal;

import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public abstract class SubscriptionManager {
    public static final OkHttpClient client = new OkHttpClient();
    public static SubscriptionState currentState = new SubscriptionState(
        "trial", 7, true,
        false, "", "", ""
    );
    public static void registerDevice(Context context, Function1 callback) {
        String url = context.getString(R.string.url_estado_dispositivo);
        String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        FormBody body = new FormBody.Builder().add("device_id", deviceId).build();
        // The request runs asynchronously; the callback gets the outcome through TaggedCallback
        // with tag 10.
        client.newCall(new Request.Builder().url(url).post(body).build()).enqueue(new TaggedCallback(10, callback));
    }
    // Plans other than trial and premium only see "basico" channels.
    public static List<Canal> filterChannelsByPlan(List<Canal> canales) {
        // For example, plan "basico" keeps only channels whose plan is "basico". For trial or
        // premium, the input list itself is returned, not a copy.
        if (!currentState.plan.equals("trial") && !currentState.plan.equals("premium")) {
            ArrayList<Canal> filtered = new ArrayList<>();
            for (Canal canal : canales) {
                if (Objects.equals(canal.getPlan(), "basico")) {
                    filtered.add(canal);
                }
            }
            return filtered;
        }
        return canales;
    }
}
