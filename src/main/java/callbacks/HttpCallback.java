/*
 * OkHttp callback for the channel-list request. Both paths switch to the UI thread of the
 * controller's activity. A failure logs the error and shows its text in a long toast. A response
 * is passed still open to ResponseTask along with the handler.
 */
package callbacks;

import android.util.Log;
import android.widget.Toast;

import app.player.PlayerController;
import app.player.ResponseTask;

import java.io.IOException;

import kotlin.jvm.functions.Function1;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Answer of the channel-list request: ResponseTask kind 1 parses it on the UI thread and hands the
 * list to the handler.
 */
public final class HttpCallback implements Callback {

    public final PlayerController controller;
    public final int kind;
    public final Function1 handler;

    public HttpCallback(PlayerController controller, int kind, Function1 handler) {
        this.controller = controller;
        this.kind = kind;
        this.handler = handler;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        Log.e("ListaCanales", "Error: " + e.getMessage());
        controller.activity.runOnUiThread(() ->
                Toast.makeText(controller.activity, "Error " + e.getMessage(), Toast.LENGTH_LONG).show());
    }

    @Override
    public void onResponse(Call call, Response response) {
        // Kind 1 selects ResponseTask's channel-list path; the response is not closed here, so
        // that task owns it.
        controller.activity.runOnUiThread(new ResponseTask(response, controller, handler, 1));
    }
}
