/*
 * Static device helpers: an HTTP client built by ClientProvider kind 0 on first access, and a
 * label chosen by UI mode.
 */
package network;

import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;

import app.net.ClientProvider;

import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class DeviceInfo {

    /**
     * Built on first use: an OkHttp client that retries on connection failure.
     */
    public static final Lazy httpClient = LazyKt.lazy(new ClientProvider(0));

    /**
     * "tv" in television UI mode, "movil" otherwise.
     */
    public static String deviceType(Context context) {
        // Only the current mode type counts, so a TV currently in another mode, such as desk, is
        // reported as movil.
        UiModeManager uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        return uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION ? "tv" : "movil";
    }
}
