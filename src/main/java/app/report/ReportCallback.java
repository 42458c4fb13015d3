/*
 * Handles the OkHttp result of a channel report. Both outcomes move to the UI thread with
 * runOnUiThread, because OkHttp calls back on its worker thread. A successful response is handed
 * to app.net.ReportCallback together with its status code, the reported-ids set, the channel and
 * the button.
 */
package app.report;

import android.view.View;
import android.widget.Toast;

import ec.roaklyn.tvecplus.activities.MainActivity;
import ec.roaklyn.tvecplus.data.Canal;

import java.io.IOException;
import java.util.LinkedHashSet;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Answer of the report POST: app.net.ReportCallback applies it on the UI thread. A failed request
 * shows a toast and enables the button again.
 */
public final class ReportCallback implements Callback {

    public final MainActivity activity;
    public final View view;
    public final LinkedHashSet reportedIds;
    public final Canal canal;

    public ReportCallback(MainActivity activity, View view, LinkedHashSet reportedIds, Canal canal) {
        this.activity = activity;
        this.view = view;
        this.reportedIds = reportedIds;
        this.canal = canal;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        activity.runOnUiThread(() -> {
            Toast.makeText(activity, "No fue posible reportar", Toast.LENGTH_SHORT).show();
            view.setEnabled(true);
        });
    }

    @Override
    public void onResponse(Call call, Response response) {
        // Closing here releases the connection on the network thread before the UI work is posted.
        response.close();
        activity.runOnUiThread(new app.net.ReportCallback(response, reportedIds, canal, view, activity, response.code()));
    }
}
