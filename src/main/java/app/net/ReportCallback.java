/*
 * A Runnable that applies a channel report result to the UI. On success it records the channel id
 * as reported, dims and disables the view and shows a success toast. Otherwise it shows a failure
 * toast with the stored code and re-enables the view. Because it touches views and toasts, it
 * belongs on the main thread.
 */
package app.net;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import ec.roaklyn.tvecplus.data.Canal;

import java.util.LinkedHashSet;
import java.util.Set;

import okhttp3.Response;

public final class ReportCallback implements Runnable {

    public final Response response;
    public final LinkedHashSet reportedIds;
    public final Canal canal;
    public final View view;
    public final Context context;
    public final int code;

    public ReportCallback(Response response, LinkedHashSet reportedIds, Canal canal, View view, Context context, int code) {
        this.response = response;
        this.reportedIds = reportedIds;
        this.canal = canal;
        this.view = view;
        this.context = context;
        this.code = code;
    }

    @Override
    public final void run() {
        // isSuccessful means an HTTP code from 200 to 299; the failure toast shows the code field,
        // not response.code().
        boolean successful = this.response.isSuccessful();
        View view = this.view;
        Context context = this.context;
        if (successful) {
            String s = String.valueOf(this.canal.getId());
            Set set = this.reportedIds;
            // Ids are stored as strings in the caller's set; a repeated id is ignored, and
            // first-report order is kept.
            set.add(s);
            view.setAlpha(0.5F);
            view.setEnabled(false);
            Toast.makeText(context, "Reporte enviado exitosamente", Toast.LENGTH_SHORT).show();
            return;
        }
        
        Toast.makeText(context, "No fue posible reportar: código " + this.code, Toast.LENGTH_SHORT).show();
        view.setEnabled(true);
    }
}
