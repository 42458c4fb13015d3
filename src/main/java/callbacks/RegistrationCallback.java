/*
 * Logs the result of the splash registration request under the RegistroDispositivo tag: the error
 * message on failure, or the status code and body on success.
 */
package callbacks;

import android.util.Log;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Answer of the splash registration: only logged.
 */
public final class RegistrationCallback implements Callback {

    public final int kind;

    public RegistrationCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        Log.e("RegistroDispositivo", "Error: " + e.getMessage());
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // The response is closed after its body is read; an IOException while reading propagates
        // to OkHttp.
        try (Response r = response) {
            Log.d("RegistroDispositivo", "code=" + response.code() + " body=" + response.body().string());
        }
    }
}
