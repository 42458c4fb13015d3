package app.activity.listeners;

import android.content.Context;

import ec.roaklyn.tvecplus.activities.SplashActivity;

import java.io.PrintWriter;
import java.io.StringWriter;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Guarda el crash en SharedPreferences y luego delega
 * en el manejador anterior, si lo hay.
 */
public final class CrashReportHandler implements Thread.UncaughtExceptionHandler {

    public final SplashActivity activity;
    public final Thread.UncaughtExceptionHandler previousHandler;

    public CrashReportHandler(SplashActivity activity,
                              Thread.UncaughtExceptionHandler previousHandler) {
        this.activity        = activity;
        this.previousHandler = previousHandler;
    }

    /**
     * Stores the printed stack trace under "last_crash" in the private "crash_log" preferences.
     * The trace is cut to its first 3000 characters first.
     */
    @Override
    public final void uncaughtException(Thread thread, Throwable throwable) {
        Intrinsics.checkNotNull(throwable);

        StringWriter sw = new StringWriter();
        PrintWriter  pw = new PrintWriter(sw);
        throwable.printStackTrace(pw);
        pw.flush();

        String stackTrace = sw.toString();
        Intrinsics.checkNotNullExpressionValue(stackTrace, "toString(...)");
        String resumen    = StringsKt.take(stackTrace, 3000);

        activity.getSharedPreferences("crash_log", Context.MODE_PRIVATE)
                .edit()
                .putString("last_crash", resumen)
                .commit();

        // Without this call the previous handler never sees the crash. commit() has already
        // written the trace to disk, so it survives the process that this handler may end.
        if (previousHandler != null)
            previousHandler.uncaughtException(thread, throwable);
    }
}
