/*
 * Drives SplashActivity in a television configuration against a StubBackend that each test starts
 * before and stops after. One test waits for the device registration to reach the backend, then
 * ends the intro video by hand and checks the hand-off to MainActivity. The other sends a crash
 * through the app's uncaught-exception handler, then launches twice more to check that the stored
 * crash is shown once and then cleared.
 */
package ec.roaklyn.tvecplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;

import backend.StubBackend;

import ec.roaklyn.tvecplus.activities.MainActivity;
import ec.roaklyn.tvecplus.activities.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class SplashTest {

    private final StubBackend backend = new StubBackend();

    @Before
    public void setUp() throws Exception {
        backend.start();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void registersTheDeviceAndOpensMainActivityAfterTheIntro() throws Exception {
        SplashActivity splash = AppDriver.launchSplash();
        // Registration is asynchronous, so the test polls until the backend holds an entry for the
        // driver's device id.
        AppDriver.waitFor(() -> backend.registrations().containsKey(AppDriver.DEVICE_ID));
        assertEquals("tv", backend.registrations().get(AppDriver.DEVICE_ID));
        assertTrue(shadowOf(splash.videoView).getVideoURIString().endsWith("/" + R.raw.arranque));

        // Calling the stored completion listener ends the intro without real playback.
        shadowOf(splash.videoView).getOnCompletionListener().onCompletion(null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aCrashIsStoredAndShownOnceAtTheNextStart() throws Exception {
        // The old default handler is restored in finally, so later tests never see this test's
        // handler.
        Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();
        Throwable[] passedOn = new Throwable[1];
        // This handler is set before launch, and assertSame below shows that the app's handler
        // passes the crash on to it.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> passedOn[0] = e);
        RuntimeException crash = new RuntimeException("fallo de prueba");
        try {
            AppDriver.launchSplash();
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(original);
        }
        assertSame(crash, passedOn[0]);
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("crash_log", 0);
        assertTrue(prefs.getString("last_crash", "").startsWith("java.lang.RuntimeException: fallo de prueba"));

        // Clears the recorded dialogs so the lookup below sees only the second launch.
        ShadowDialog.reset();
        AppDriver.launchSplash();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Error anterior", shadowOf(dialog).getTitle().toString());
        assertTrue(shadowOf(dialog).getMessage().toString().contains("fallo de prueba"));
        assertNull(prefs.getString("last_crash", null));

        int shown = ShadowDialog.getShownDialogs().size();
        // Nothing is stored now, so a third launch must show no new dialog.
        AppDriver.launchSplash();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }
}
