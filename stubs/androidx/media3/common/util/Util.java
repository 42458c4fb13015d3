// Stand-in for androidx.media3 Util: the two static helpers the app calls.
package androidx.media3.common.util;

import K1.E_2;
import K1.q_2;
import K1.y_2;

public final class Util {
    public static void a(E_2 handler, Runnable runnable, Object token) {
        runnable.run();
    }

    public static void c(y_2 source, E_2 listener, q_2 event) {
    }
}
