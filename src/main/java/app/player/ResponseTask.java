/*
 * Runs one of several unrelated deferred actions, chosen by kind, and casts target, payload and
 * extra to the types that kind needs, so a mismatch throws ClassCastException. The three-argument
 * constructor always sets kind 2, and the four-argument one takes any kind. Kinds 0 and 1, and any
 * kind past 8, drive PlayerController or channel loading. Kind 2 shows an update dialog, kind 3
 * starts a loader with an executor, and kinds 4 to 8 forward to static helpers of the media
 * libraries.
 */
package app.player;

import F0.n_2;

import K1.E_2;
import K1.q_2;
import K1.y_2;

import T.p_2;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.Window;
import android.widget.Toast;

import androidx.media3.common.Format;
import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.DecoderReuseEvaluation;
import androidx.media3.exoplayer.audio.AudioRendererEventListener;
import androidx.media3.exoplayer.drm.DrmSessionEventListener;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.preload.BasePreloadManager;
import androidx.media3.exoplayer.source.preload.PreloadException;

import com.google.gson.Gson;

import ec.roaklyn.tvecplus.R;
import ec.roaklyn.tvecplus.activities.MainActivity;
import ec.roaklyn.tvecplus.data.Canal;
import ec.roaklyn.tvecplus.extractors.GetFacebook;
import ec.roaklyn.tvecplus.extractors.GetYoutube;

import kotlin.jvm.functions.Function1;
import kotlin.text.CharsKt;
import kotlin.text.StringsKt;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import kotlin.jvm.internal.Intrinsics;

public final class ResponseTask implements Runnable {
    public final int kind;
    public final Object payload;
    public final Object target;
    public final Object extra;

    /**
     * Here payload gets the activity, target the version and extra the message, which is the
     * layout case 2 reads.
     */
    public ResponseTask(MainActivity mainActivity, String version, String message) {
        this.kind = 2;
        this.payload = mainActivity;
        this.target = version;
        this.extra = message;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                {
                    String dashUrl = (String) target;
                    PlayerController controller = (PlayerController) payload;
                    // A non-empty target is taken as a DASH url; a null or empty one falls back to
                    // an HLS source built from the url of the Canal in extra.
                    if (dashUrl != null && dashUrl.length() != 0) {
                        controller.playSource(GetFacebook.INSTANCE.crearDashMediaSource(dashUrl));
                    } else {
                        controller.playSource(GetFacebook.INSTANCE.crearHlsMediaSource(((Canal) extra).getUrl()));
                    }
                    return;
                }
            // Only successful responses are parsed. Any other response is closed and shows "Error"
            // followed by its status code.
            case 1:
                {
                    Response response = (Response) target;
                    boolean successful = response.isSuccessful();
                    PlayerController controller = (PlayerController) payload;
                    if (successful) {
                        ResponseBody body = response.body();
                        String text;
                        if (body != null) {
                            try {
                                // string() reads the whole body and closes it; an IOException is
                                // rethrown unchecked and escapes run.
                                text = body.string();
                            } catch (IOException ex) {
                                throw new RuntimeException(ex);
                            }
                        } else {
                            text = null;
                        }
                        // A missing body is handled as empty text, so trimmed stays empty, fails
                        // the "[" check and the unexpected-response toast appears.
                        CharSequence trimmed = "";
                        if (text == null) {
                            text = "";
                        }
                        // Salta los espacios iniciales para ver si la respuesta es un arreglo JSON
                        int length = text.length();
                        // For example, with "  [1]" the loop stops at index 2 and trimmed becomes
                        // "[1]"; all-whitespace text leaves trimmed empty.
                        for (int index = 0; index < length; index++) {
                            if (!CharsKt.isWhitespace(text.charAt(index))) {
                                trimmed = text.subSequence(index, text.length());
                                break;
                            }
                        }
                        if (StringsKt.startsWith(trimmed.toString(), "[", false)) {
                            Type type = new ChannelListType().getType();
                            // Gson parses the full text, not the trimmed copy, into a List of
                            // Canal.
                            List list = (List) new Gson().fromJson(text, type);
                            controller.getClass();
                            Intrinsics.checkNotNullParameter(list, "<set-?>");
                            // The list is stored on the controller before the callback in extra
                            // receives it, so the callback already sees controller.channels set.
                            controller.channels = list;
                            ((Function1) extra).invoke(list);
                            return;
                        }
                        Toast.makeText(controller.activity, "Respuesta inesperada", Toast.LENGTH_LONG).show();
                        return;
                    }
                    // Only this path closes the response explicitly; on success string() has
                    // already closed the body.
                    response.close();
                    Toast.makeText(controller.activity, "Error " + response.code(), Toast.LENGTH_LONG).show();
                    return;
                }
            case 2:
                {
                    String version = (String) target;
                    String message = (String) extra;
                    Intrinsics.checkNotNull(message);
                    // The title appends version to a fixed prefix; Aceptar has no listener, so it
                    // only dismisses, and the dialog can be cancelled.
                    Dialog dialog = new AlertDialog.Builder((MainActivity) payload)
                            .setTitle("Actualizaci\u00f3n disponible v".concat(version)).setMessage(message).setCancelable(true)
                            .setPositiveButton("Aceptar", null).create();
                    dialog.show();
                    // The window is fetched after show() and may be null, in which case the
                    // default background stays.
                    Window window = dialog.getWindow();
                    if (window != null) {
                        window.setBackgroundDrawableResource(R.drawable.bg_dialog);
                    }
                    return;
                }
            case 3:
                {
                    n_2 config = (n_2) target;
                    T.LoaderCallback loaderCallback = (T.LoaderCallback) payload;
                    ThreadPoolExecutor executor = (ThreadPoolExecutor) extra;
                    config.getClass();
                    try {
                        T.g_2 fontRequest = W0.a_2.o(config.g);
                        if (fontRequest == null) {
                            throw new RuntimeException("EmojiCompat font provider not available on this device.");
                        }
                        // fontRequest.b is cast to p_2 here and to T.i_2 below. The executor is
                        // stored under the lock on its field i before the load starts, so the
                        // loader has it when a() runs.
                        p_2 metadataLoader = (p_2) fontRequest.b;
                        synchronized (metadataLoader.i) {
                            metadataLoader.k = executor;
                        }
                        ((T.i_2) fontRequest.b).a(new T.l_2(loaderCallback, executor));
                    } catch (Throwable throwable) {
                        // Any failure, including a null font request, goes to onFailed,
                        // and the executor passed in is shut down.
                        loaderCallback.onFailed(throwable);
                        // The shutdown happens only on failure; on success the executor stays with
                        // the loader through T.l_2.
                        executor.shutdown();
                    }
                    return;
                }
            case 4:
                // Kinds 4 to 8 each pass target, payload and extra, in that order, to a static
                // library helper, cast to the types it takes.
                Util.a((E_2) target, (Runnable) payload, extra);
                return;
            case 5:
                {
                    E_2 listener = (E_2) payload;
                    q_2 event = (q_2) extra;
                    Util.c((y_2) target, listener, event);
                    return;
                }
            case 6:
                AudioRendererEventListener.EventDispatcher.h((AudioRendererEventListener.EventDispatcher) target,
                        (Format) payload, (DecoderReuseEvaluation) extra);
                return;
            case 7:
                DrmSessionEventListener.EventDispatcher.e((DrmSessionEventListener.EventDispatcher) target,
                        (DrmSessionEventListener) payload, (Exception) extra);
                return;
            case 8:
                BasePreloadManager.c((BasePreloadManager) target, (PreloadException) payload, (MediaSource) extra);
                return;
            // Any kind outside 0 to 8 runs an OkHttp request through GetYoutube.launchHlsFromYouTube,
            // with extra receiving the result.
            default:
                {
                    // Here target must be an OkHttpClient and payload a Request.
                    Function1 resultCallback = (Function1) extra;
                    GetYoutube.launchHlsFromYouTube((OkHttpClient) target, (Request) payload, resultCallback);
                    return;
                }
        }
    }

    /**
     * Takes target before payload, unlike the three-argument form, where the activity comes first
     * as payload.
     */
    public ResponseTask(Object target, Object payload, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.extra = extra;
    }
}
