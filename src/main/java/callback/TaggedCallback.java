/*
 * Turns the device-state HTTP answer into a SubscriptionState and publishes it. A failed request
 * is only logged, so neither the handler nor currentState changes when it fails.
 */
package callback;

import android.util.Log;

import app.net.SubscriptionManager;
import app.net.SubscriptionState;

import java.io.IOException;

import kotlin.jvm.functions.Function1;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Answer of the device-state request: the JSON becomes a SubscriptionState, which goes to the
 * handler first and then becomes SubscriptionManager.currentState, so the handler still sees the
 * previous state there.
 */
public final class TaggedCallback implements Callback {

    public final int tag;
    public final Function1 handler;

    public TaggedCallback(int tag, Function1 handler) {
        this.tag = tag;
        this.handler = handler;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        Log.e("EstadoDispositivo", "Error: " + e.getMessage());
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // try-with-resources closes the response on every path, parse errors included.
        try (Response r = response) {
            JSONObject json = new JSONObject(response.body().string());
            // Missing keys get defaults from the opt calls: plan falls back to "trial", numbers to
            // 0, booleans to false and strings to empty, so a partial JSON still yields a state.
            SubscriptionState state = new SubscriptionState(json.optString("plan", "trial"),
                    json.optInt("dias_restantes"), json.optBoolean("puede_ver_todo"),
                    json.optBoolean("mostrar_recordatorio"), json.optString("mensaje"),
                    json.optString("contacto_pago"), json.optString("precio"));
            handler.invoke(state);
            SubscriptionManager.currentState = state;
        } catch (Exception e) {
            Log.e("EstadoDispositivo", "Respuesta no válida: " + e.getMessage());
        }
    }
}
