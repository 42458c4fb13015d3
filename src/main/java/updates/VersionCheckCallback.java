/*
 * Checks a fetched version JSON against the installed version string. onResponse parses the body
 * and compares with isNewer on the OkHttp thread. Only for a newer version does it post
 * ResponseTask to the UI thread with the version and message. Every error, from a missing version
 * key to a bad number, is only logged.
 */
package updates;

import android.util.Log;

import app.player.ResponseTask;

import ec.roaklyn.tvecplus.activities.MainActivity;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Answer of the version request (JSON version, mensaje): a version newer than the installed one
 * shows the update dialog on the UI thread.
 */
public final class VersionCheckCallback implements Callback {

    public final String installedVersion;
    public final int kind;
    public final MainActivity activity;

    public VersionCheckCallback(String installedVersion, int kind, MainActivity activity) {
        this.installedVersion = installedVersion;
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        Log.e("Version", "Error: " + e.getMessage());
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        try (Response r = response) {
            JSONObject json = new JSONObject(response.body().string());
            // getString throws when the key is absent, so a JSON without version ends in the
            // catch.
            String version = json.getString("version");
            if (isNewer(version, installedVersion)) {
                activity.runOnUiThread(new ResponseTask(activity, version, json.optString("mensaje")));
            }
        } catch (Exception e) {
            Log.e("Version", "Respuesta no válida: " + e.getMessage());
        }
    }

    /**
     * Compares dotted versions part by part as numbers; a missing part counts as 0.
     */
    public static boolean isNewer(String version, String installed) {
        // Example: "1.10" against "1.9" compares 1 with 1, then 10 with 9, and returns true; "2.0"
        // against "2" pads the installed side with 0 and returns false.
        String[] a = version.trim().split("\\.");
        String[] b = installed.trim().split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? Integer.parseInt(a[i]) : 0;
            // An empty installed part counts as 0, but a non-numeric part on either side, or an
            // empty part of version, throws NumberFormatException, which onResponse logs.
            int y = i < b.length && !b[i].isEmpty() ? Integer.parseInt(b[i]) : 0;
            if (x != y) {
                return x > y;
            }
        }
        return false;
    }
}
