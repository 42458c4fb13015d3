package ec.roaklyn.tvecplus;

import android.view.KeyEvent;
import android.view.View;

import backend.StubBackend;

import ec.roaklyn.tvecplus.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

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
            for (String key : System.getProperty("keys", "").split("[,\\s]+")) {
                if (!key.isEmpty()) {
                    AppDriver.press(main, KeyEvent.keyCodeFromString("KEYCODE_" + key));
                    // An extractor answers from its own thread; the spinner goes once it has.
                    AppDriver.waitFor(() -> main.bufferSpinner.getVisibility() != View.VISIBLE);
                    System.out.println("After " + key + ":\n" + AppDriver.screen(main));
                }
            }
        } finally {
            backend.stop();
        }
    }
}
