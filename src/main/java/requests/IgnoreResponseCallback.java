/*
 * A fire-and-forget callback: a failure logs its message, and a success logs only the status code,
 * both under the Registro tag.
 */
package requests;

import android.util.Log;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * For requests whose answer the app does not use: it is logged and closed.
 */
public final class IgnoreResponseCallback implements Callback {

    public final int kind;

    public IgnoreResponseCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        Log.e("Registro", "Error: " + e.getMessage());
    }

    @Override
    public void onResponse(Call call, Response response) {
        Log.d("Registro", "code=" + response.code());
        // The body is never read, but it must still be closed to return the connection to OkHttp.
        response.close();
    }
}
