/*
 * Handles a confirm dialog's positive button, with kind choosing the action. Kind 0 sends a
 * channel report: it disables the report button and builds a form POST with the channel's id,
 * name, number and the device's Android ID. The POST goes to the URL in the url_server_receptor
 * string resource, and the dialog is dismissed at once while ReportCallback handles the reply. Any
 * other kind passes the click on to TrackSelectionDialogBuilder.
 */
package app.activity.listeners;

import android.content.DialogInterface;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;

import androidx.media3.common.util.Log;
import androidx.media3.ui.TrackSelectionDialogBuilder;
import androidx.media3.ui.TrackSelectionView;

import app.report.ReportCallback;

import ec.roaklyn.tvecplus.R;
import ec.roaklyn.tvecplus.activities.MainActivity;
import ec.roaklyn.tvecplus.data.Canal;

import java.util.LinkedHashSet;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import kotlin.jvm.internal.Intrinsics;

public final class ReportConfirmListener implements DialogInterface.OnClickListener {

    public final int kind;
    public final Object target;

    /**
     * Paired with target according to kind: for kind 0 it is the MainActivity, for other kinds a
     * TrackSelectionView.
     */
    public final KeyEvent.Callback callback;

    public ReportConfirmListener(Object t, KeyEvent.Callback c, int i){

        this.callback = c;
        this.target = t;
        this.kind = i;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {

        KeyEvent.Callback callback = this.callback;
        Object target = this.target;

        switch (this.kind){
            case 0: {

                Canal channel = (Canal) target;
                String str = "Reporte confirmado para canal id=" + channel.getId();
                Log.d("MainActivity", str);

                MainActivity activity = (MainActivity) callback;
                // The button is looked up by id rather than through the activity's reportButton
                // field.
                View view = activity.findViewById(R.id.reportButton);
                Intrinsics.checkNotNullExpressionValue(view, "findViewById(...)");
                LinkedHashSet set = activity.reportedChannelIds;
                Intrinsics.checkNotNullParameter(set, "canalesReportados");
                String str2 = "enviarReporte(): canal id=" + channel.getId();
                android.util.Log.d("ReporteCanal", str2);
                // Disabled before the request starts, so KeyNavigationListener no longer moves
                // focus to it and it cannot send the same report again while disabled.
                view.setEnabled(false);
                String url = activity.getString(R.string.url_server_receptor);
                Intrinsics.checkNotNullExpressionValue(url, "getString(...)");
                String deviceId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
                Intrinsics.checkNotNullExpressionValue(deviceId, "getString(...)");
                Request request = new Request.Builder().url(url).post(new FormBody.Builder().add("id", String.valueOf(channel.getId())).add("nombre", channel.getNombre()).add("numero", String.valueOf(channel.getNumero())).add("device_id", deviceId).build()).build();

                OkHttpClient client = new OkHttpClient();

                // OkHttp's enqueue runs the call in the background and delivers the result to
                // ReportCallback, which gets the button, the set of reported ids and the channel.
                client.newCall(request).enqueue(new ReportCallback(activity, view, set, channel));
                // Dismissed without waiting for the network reply.
                dialog.dismiss();
                return;
            }
            default:{

                TrackSelectionDialogBuilder.b((TrackSelectionDialogBuilder)target, (TrackSelectionView)callback, dialog, i);
                return;
            }
        }
    }
}
