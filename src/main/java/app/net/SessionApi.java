/*
 * Posts a channel session action to the backend as a form with the device's Android ID, a device
 * type, the action, and the channel's id, name and number. It uses one shared OkHttpClient created
 * on first use and sends asynchronously; the outcome is only logged, tagged with the action.
 */
package app.net;

import android.content.Context;
import android.provider.Settings;

import ec.roaklyn.tvecplus.R;
import ec.roaklyn.tvecplus.data.Canal;

import kotlin.Lazy;
import kotlin.LazyKt;

import network.DeviceInfo;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public abstract class SessionApi {

    /**
     * ClientProvider kind 1 builds a retrying OkHttpClient once, on the first getValue call.
     */
    public static final Lazy client = LazyKt.lazy(new ClientProvider(1));

    /**
     * Envía una acción de sesión al backend.
     */
    public static void sendSessionAction(Context context, Canal canal, String action) {
        String url = context.getString(R.string.url_canal_session);
        String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String deviceType = DeviceInfo.deviceType(context);

        // A null canal or a null name sends empty strings, so the channel fields are always
        // present in the form.
        FormBody body = new FormBody.Builder()
            .add("device_id", deviceId)
            .add("device_type", deviceType)
            .add("accion", action)
            .add("canal_id", canal == null ? "" : String.valueOf(canal.getId()))
            .add("canal_nombre", canal == null || canal.getNombre() == null ? "" : canal.getNombre())
            .add("canal_numero", canal == null ? "" : String.valueOf(canal.getNumero()))
            .build();

        ((OkHttpClient) client.getValue()).newCall(new Request.Builder().url(url).post(body).build()).enqueue(new CanalSessionCallback(action));
    }
}
