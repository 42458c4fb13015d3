// Stand-in for androidx.media3 Log: forwards to android.util.Log.
package androidx.media3.common.util;

public final class Log {
    public static void d(String tag, String message) {
        android.util.Log.d(tag, message);
    }
}
