/*
 * Runs at app launch. It installs a process-wide crash handler that wraps the previous default
 * handler. It shows once, then deletes, any crash text stored under "last_crash" in the
 * "crash_log" preferences. It then switches the window to immersive full screen, posts this
 * device's Android ID and type to the registration URL held in resources, and loads the bundled
 * intro video. The registration call is enqueued, so the video setup that follows does not wait
 * for the server's reply.
 */
package ec.roaklyn.tvecplus.activities;

import app.activity.listeners.CrashReportHandler;
import listeners.VideoCompletionListener;
import app.activity.listeners.VideoPreparedListener;

import network.DeviceInfo;
import callbacks.RegistrationCallback;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.VideoView;

import ec.roaklyn.tvecplus.R;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

@SuppressLint("CustomSplashScreen")
public final class SplashActivity extends AppCompatActivity {
    public static final int DEFAULT_INDEX = 0;
    public VideoView videoView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // ====================================================
        // HANDLER GLOBAL DE ERRORES
        // ====================================================
        final Thread.UncaughtExceptionHandler defaultHandler =
                Thread.getDefaultUncaughtExceptionHandler();

        // The current default handler is read first and passed in, so the new handler holds it.
        // Because this runs on every onCreate, each recreation of the activity wraps whatever
        // handler was the default at that moment.
        Thread.setDefaultUncaughtExceptionHandler(
                new CrashReportHandler(this, defaultHandler)
        );

        // Mostrar error guardado del crash anterior
        SharedPreferences prefs = getSharedPreferences("crash_log", MODE_PRIVATE);
        // Null means no stored text. The key is removed before the dialog is shown, so the same
        // message is shown at most once even if the activity is recreated.
        String lastCrash = prefs.getString("last_crash", null);

        if (lastCrash != null) {
            // Borrar para no repetir
            prefs.edit().remove("last_crash").apply();

            // Mostrar AlertDialog con el error
            new AlertDialog.Builder(this)
                    .setTitle("Error anterior")
                    .setMessage(lastCrash)
                    .setPositiveButton("OK", null)
                    .create()
                    .show();
        }

        // ====================================================
        // PANTALLA COMPLETA
        // ====================================================
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        );
        // Keeps the display awake only while this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // ====================================================
        // SIEMPRE REGISTRAR DISPOSITIVO (nuevo o existente)
        // ====================================================
        String registerUrl = getString(R.string.titular_register_url);

        // Registration runs on every launch, for new and already known devices alike, always with
        // these same two form fields.
        String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        String deviceType = DeviceInfo.deviceType(this);

        Log.d("RegistroDispositivo", "Enviando → device_id=" + deviceId + ", device_type=" + deviceType);

        FormBody body = new FormBody.Builder()
                .add("device_id", deviceId)
                .add("device_type", deviceType)
                .build();

        Request request = new Request.Builder()
                .url(registerUrl)
                .post(body)
                .build();

        // The value from getValue() is cast, so any type other than OkHttpClient would throw
        // ClassCastException here, on the main thread, during onCreate.
        OkHttpClient clientSource = (OkHttpClient) DeviceInfo.httpClient.getValue();

        // enqueue returns at once and hands the outcome to the callback on an OkHttp worker
        // thread; nothing in this method reads the reply.
        clientSource.newCall(request).enqueue(new RegistrationCallback(7));

        // ====================================================
        // VIDEO DE BIENVENIDA
        // ====================================================
        videoView = findViewById(R.id.avSplash);
        Uri uri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.arranque);
        videoView.setVideoURI(uri);
        // setVideoURI by itself does not start playback. Starting playback and what happens when
        // it ends are left to these two listeners, each given this activity.
        videoView.setOnCompletionListener(
                new VideoCompletionListener(this)
        );
        videoView.setOnPreparedListener(
                new VideoPreparedListener(this)
        );
    }
}
