/*
 * Owns one ExoPlayer, built on first use and bound to a PlayerView, and switches it between
 * sources while toggling the view, the buffering spinner and the error overlay. playSource takes a
 * ready MediaSource and playUrl takes a URI string. Both reuse the player after stopping and
 * clearing it, swap in a fresh listener that drives the spinner and the error overlay from player
 * events, then prepare and play. showErrorOverlay stops playback and leaves only the error text
 * showing. reportDevice posts this device's id and type as a form to a URL from resources, and an
 * HttpCallback handles the response asynchronously.
 */
package app.player;

import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.datasource.okhttp.OkHttpDataSource;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.ui.PlayerView;

import network.DeviceInfo;

import callbacks.HttpCallback;

import kotlin.jvm.internal.Intrinsics;

import ec.roaklyn.tvecplus.R;
import ec.roaklyn.tvecplus.activities.MainActivity;
import ec.roaklyn.tvecplus.data.Canal;

import http.SharedHttpClient;

import java.util.LinkedHashSet;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public final class PlayerController {

    public final MainActivity activity;
    public final PlayerView playerView;
    public final ProgressBar bufferSpinner;
    /**
     * Shown by showErrorOverlay and by the listeners' onPlayerError, and hidden again at the start
     * of every playSource or playUrl.
     */
    public final TextView errorOverlay;

    public List<Canal> channels;
    public Canal channel;
    /**
     * Null until the first playSource or playUrl call. showErrorOverlay checks for null, so it can
     * be called before any playback.
     */
    public ExoPlayer player;
    // The listener attached for the current source; the next source replaces it.
    public Player.Listener eventListener;
    /**
     * A client separate from SharedHttpClient.client, which the media data source uses. Only
     * reportDevice sends requests through it.
     */
    public final OkHttpClient httpClient;

    public PlayerController(MainActivity mainActivity, PlayerView playerView, ListView listView,
                            ProgressBar progressBar, LinearLayout btnReportar,
                            LinkedHashSet linkedHashSet, TextView textView) {
        Intrinsics.checkNotNullParameter(playerView, "playerView");
        Intrinsics.checkNotNullParameter(listView, "listView");
        Intrinsics.checkNotNullParameter(progressBar, "bufferSpinner");
        Intrinsics.checkNotNullParameter(btnReportar, "btnReportar");
        Intrinsics.checkNotNullParameter(linkedHashSet, "canalesReportados");
        Intrinsics.checkNotNullParameter(textView, "errorOverlay");
        this.activity = mainActivity;
        this.playerView = playerView;
        this.bufferSpinner = progressBar;
        this.errorOverlay = textView;
        // Starts as an empty list, not null.
        this.channels = CollectionsKt.emptyList();
        this.httpClient = new OkHttpClient();
    }

    public final ExoPlayer createPlayer() {
        // Media requests go through SharedHttpClient.client by way of OkHttpDataSource, so they
        // share that client's configuration.
        OkHttpDataSource.Factory factory = new OkHttpDataSource.Factory(SharedHttpClient.client);
        DefaultMediaSourceFactory defaultMediaSourceFactory = new DefaultMediaSourceFactory(factory);
        // MediaItems set by playUrl are resolved through this OkHttp-backed factory. The ready
        // MediaSource passed to playSource is used as given.
        ExoPlayer build = new ExoPlayer.Builder(this.activity).setMediaSourceFactory(defaultMediaSourceFactory).build();
        Intrinsics.checkNotNullExpressionValue(build, "build(...)");
        return build;
    }

    public final void reportDevice(Function1 resultHandler) {
        MainActivity mainActivity = this.activity;
        // If ANDROID_ID comes back null, the check on the next line throws a NullPointerException
        // before any request is built.
        String deviceId = Settings.Secure.getString(mainActivity.getContentResolver(), Settings.Secure.ANDROID_ID);
        Intrinsics.checkNotNullExpressionValue(deviceId, "getString(...)");
        String deviceType = DeviceInfo.deviceType(mainActivity);
        // Sent as a url-encoded POST body with the two fields device_id and device_type.
        FormBody body = new FormBody.Builder().add("device_id", deviceId).add("device_type", deviceType).build();
        Request.Builder builder = new Request.Builder();
        String url = mainActivity.getString(R.string.report_url);
        Intrinsics.checkNotNullExpressionValue(url, "getString(...)");
        Request request = builder.url(url).post(body).build();
        // enqueue returns immediately. The HttpCallback, given this controller and resultHandler,
        // runs later on an OkHttp worker thread, not the main thread.
        this.httpClient.newCall(request).enqueue(new HttpCallback(this, 9, resultHandler));
    }

    public final void showErrorOverlay() {
        // Stopping and clearing leaves the player idle with an empty playlist, and the next
        // playSource or playUrl sets a new source.
        if (this.player != null) {
            ExoPlayer exoPlayer = this.player;
            if (exoPlayer == null) {
                Intrinsics.throwUninitializedPropertyAccessException("player");
                throw null;
            }
            exoPlayer.stop();
            ExoPlayer exoPlayer2 = this.player;
            if (exoPlayer2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("player");
                throw null;
            }
            exoPlayer2.clearMediaItems();
        }
        // Hiding the player view and the spinner leaves the error text as the only visible one of
        // the three views.
        this.playerView.setVisibility(View.GONE);
        this.bufferSpinner.setVisibility(View.GONE);
        this.errorOverlay.setVisibility(View.VISIBLE);
    }

    public final void playSource(MediaSource mediaSource) {
        // Cleared first so the overlay from an earlier failure does not stay over the new stream.
        this.errorOverlay.setVisibility(View.GONE);
        ExoPlayer exoPlayer = this.player;
        PlayerView playerView = this.playerView;
        // The first call builds the player and attaches it to the view. The source loops.
        if (exoPlayer == null) {
            ExoPlayer newPlayer = createPlayer();
            this.player = newPlayer;
            playerView.setPlayer(newPlayer);
            ExoPlayer exoPlayer2 = this.player;
            if (exoPlayer2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("player");
                throw null;
            }
            exoPlayer2.setRepeatMode(Player.REPEAT_MODE_ALL);
        } else {
            // stop is only called while playing, but clearMediaItems runs on every reuse, so a
            // paused or buffering player also drops its old item.
            if (exoPlayer.isPlaying()) {
                ExoPlayer exoPlayer3 = this.player;
                if (exoPlayer3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("player");
                    throw null;
                }
                exoPlayer3.stop();
            }
            ExoPlayer exoPlayer4 = this.player;
            if (exoPlayer4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("player");
                throw null;
            }
            exoPlayer4.clearMediaItems();
        }
        playerView.setVisibility(View.VISIBLE);
        // The spinner shows at once. The attached listener hides it when loading stops, when the
        // state reaches STATE_READY or when an error occurs.
        this.bufferSpinner.setVisibility(View.VISIBLE);
        ExoPlayer exoPlayer5 = this.player;
        if (exoPlayer5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("player");
            throw null;
        }
        // Removing the previous listener keeps exactly one of these listeners attached. Without
        // it, each source switch would add another listener reacting to the same events.
        if (this.eventListener != null) exoPlayer5.removeListener(this.eventListener);
        this.eventListener = new SourceEventListener(this);
        exoPlayer5.addListener(this.eventListener);
        ExoPlayer exoPlayer6 = this.player;
        if (exoPlayer6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("player");
            throw null;
        }
        // prepare starts loading the new source, and play sets playWhenReady so playback begins as
        // soon as the player is ready.
        exoPlayer6.setMediaSource(mediaSource);
        ExoPlayer exoPlayer7 = this.player;
        if (exoPlayer7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("player");
            throw null;
        }
        exoPlayer7.prepare();
        ExoPlayer exoPlayer8 = this.player;
        if (exoPlayer8 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("player");
            throw null;
        }
        exoPlayer8.play();
    }

    /**
     * Same steps as playSource, but it builds a MediaItem from the string and attaches a
     * UrlEventListener. Uri.parse does not check the address, so a bad URL only shows up later
     * through onPlayerError, which shows the error overlay.
     */
    public final void playUrl(String str) {
        this.errorOverlay.setVisibility(View.GONE);
        ExoPlayer exoPlayer = this.player;
        PlayerView playerView = this.playerView;
        if (exoPlayer == null) {
            ExoPlayer newPlayer = createPlayer();
            this.player = newPlayer;
            playerView.setPlayer(newPlayer);
            ExoPlayer exoPlayer2 = this.player;
            if (exoPlayer2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("player");
                throw null;
            }
            exoPlayer2.setRepeatMode(Player.REPEAT_MODE_ALL);
        } else {
            if (exoPlayer.isPlaying()) {
                ExoPlayer exoPlayer3 = this.player;
                if (exoPlayer3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("player");
                    throw null;
                }
                exoPlayer3.stop();
            }
            ExoPlayer exoPlayer4 = this.player;
            if (exoPlayer4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("player");
                throw null;
            }
            exoPlayer4.clearMediaItems();
        }
        playerView.setVisibility(View.VISIBLE);
        this.bufferSpinner.setVisibility(View.VISIBLE);
        ExoPlayer exoPlayer5 = this.player;
        if (exoPlayer5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("player");
            throw null;
        }
        if (this.eventListener != null) exoPlayer5.removeListener(this.eventListener);
        this.eventListener = new UrlEventListener(this);
        exoPlayer5.addListener(this.eventListener);
        ExoPlayer exoPlayer6 = this.player;
        if (exoPlayer6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("player");
            throw null;
        }
        // The item is resolved by the OkHttp-backed media source factory set in createPlayer.
        exoPlayer6.setMediaItem(MediaItem.fromUri(Uri.parse(str)));
        ExoPlayer exoPlayer7 = this.player;
        if (exoPlayer7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("player");
            throw null;
        }
        exoPlayer7.prepare();
        ExoPlayer exoPlayer8 = this.player;
        if (exoPlayer8 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("player");
            throw null;
        }
        exoPlayer8.play();
    }
}
