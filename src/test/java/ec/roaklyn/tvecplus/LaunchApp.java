/*
 * Starts the stub backend and the app for a person to watch, prints the screen, then presses each
 * key named in the keys system property and prints the screen after each. Its press sends keys
 * through the top window's view root as a remote would; MainFlowTest reuses it.
 */
package ec.roaklyn.tvecplus;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewRootImpl;

import backend.StubBackend;

import ec.roaklyn.tvecplus.activities.MainActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowViewRootImpl;

/**
 * Starts the app for a person: the stub backend, then the app under Robolectric on a TV screen.
 * Key names in -Dkeys (e.g. -Dkeys=DPAD_UP,MENU) are pressed in order, the screen printed after each.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        StubBackend backend = new StubBackend();
        backend.start();
        try {
            MainActivity main = AppDriver.start();
            System.out.println(AppDriver.screen(main));
            // Names split on commas or whitespace; an unset property or a leading separator yields
            // an empty token, which is skipped. An unknown name maps to KEYCODE_UNKNOWN.
            for (String key : System.getProperty("keys", "").split("[,\\s]+")) {
                if (!key.isEmpty()) {
                    press(main, KeyEvent.keyCodeFromString("KEYCODE_" + key));
                    // An extractor answers from its own thread; the spinner goes once it has.
                    AppDriver.waitFor(() -> main.bufferSpinner.getVisibility() != View.VISIBLE);
                    System.out.println("After " + key + ":\n" + AppDriver.screen(main));
                }
            }
        } finally {
            // The backend is stopped even when start or a key fails.
            backend.stop();
        }
    }

    /**
     * Presses a key as a TV remote does: the top window (a showing dialog, else MainActivity) gets
     * window focus and the key through its view root, then a second passes before the next press.
     */
    static void press(MainActivity main, int keyCode) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The key goes to a showing dialog's window, else the activity's, matching which window a
        // remote would reach.
        View decor = (dialog != null && dialog.isShowing() ? dialog.getWindow() : main.getWindow()).getDecorView();
        ViewRootImpl root = decor.getViewRootImpl();
        // Window focus is set so the view root handles DPAD keys as focus moves.
        Shadow.<ShadowViewRootImpl>extract(root).callWindowFocusChanged(true);
        // The activity's current focus is read from its own window even when a dialog is on top.
        shadowOf(main).setCurrentFocus(main.getWindow().getDecorView().findFocus());
        long now = SystemClock.uptimeMillis();
        root.dispatchInputEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, keyCode, 0));
        // The looper runs between down and up so the down's handlers finish first; both events
        // share one down time.
        shadowOf(Looper.getMainLooper()).idle();
        root.dispatchInputEvent(new KeyEvent(now, now, KeyEvent.ACTION_UP, keyCode, 0));
        // Advancing the fake clock a second lets short timers, such as the channel-key drop
        // window, pass before the next press.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
