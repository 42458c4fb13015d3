/*
 * Logs the outcome of an HTTP call tagged with a name. As a text match callback, it marks the span
 * state and returns false when the matched text equals that name.
 */
package app.net;

import text.MatchCallback;
import text.MatchState;

import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class CanalSessionCallback implements Callback, MatchCallback {

    public final String nombre;

    public CanalSessionCallback(String nombre) {
        this.nombre = nombre;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        Log.e("SesionCanal", "❌ [" + nombre + "] Error: " + e.getMessage());
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // The try-with-resources closes the response, and with it the body, even when
        // body.string() throws.
        try (Response r = response){
            int code = response.code();
            ResponseBody body = response.body();
            // string() reads the whole body into memory; an IOException from it propagates after
            // the response is closed.
            Log.d("SesionCanal", "✅ [" + nombre + "] code=" + code + " body=" + (body != null ? body.string() : null));
        }
    }

    @Override
    public boolean handleMatch(CharSequence text, int start, int end, MatchState spanState) {
        if (TextUtils.equals(text.subSequence(start, end), nombre)) {
            // Keeps the low two flag bits, clears the rest and sets bit 4; for example, flags
            // 0b1011 become 0b0111.
            spanState.flags = spanState.flags & 3 | 4;
            return false;
        }
        return true;
    }

    @Override
    public Object getResult() {
        return this;
    }
}
