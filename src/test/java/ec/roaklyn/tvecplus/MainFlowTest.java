/*
 * Drives MainActivity through AppDriver against a StubBackend that reads its data from
 * stubs/backend/data and a movable clock. Assertions check the backend's recorded requests,
 * reports and session actions. Each test resets static subscription and adult state and starts the
 * backend, but starts the app itself, because some tests change the backend's plan or data first.
 * UI time moves with the looper's idleFor, while backend time moves through clock.now; the two are
 * independent. Counts and ids come from the stub data.
 */
package ec.roaklyn.tvecplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import app.adapter.ChannelItem;
import app.net.SubscriptionManager;
import app.net.SubscriptionState;
import app.pin.AdultContent;
import app.pin.PinDialog;

import backend.StubBackend;

import ec.roaklyn.tvecplus.activities.MainActivity;
import ec.roaklyn.tvecplus.data.Canal;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Clock;
import java.time.Duration;
import java.time.Instant;
import java.time.ZoneOffset;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * MainActivity's jobs on a TV, against the stub backend: state and list, zapping, overlay, report,
 * PIN, refresh, plan filter and update check.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class MainFlowTest {

    /** The backend's clock, moved forward by the tests. */
    private static final class MovableClock extends Clock {
        /**
         * The starting instant is fixed; tests move it forward by whole days to pass the trial.
         */
        Instant now = Instant.parse("2026-12-01T10:00:00Z");

        @Override
        public ZoneOffset getZone() {
            return ZoneOffset.UTC;
        }

        @Override
        public Clock withZone(java.time.ZoneId zone) {
            // The zone is always UTC, so a request for another zone returns this same clock.
            return this;
        }

        @Override
        public Instant instant() {
            return now;
        }
    }

    private final MovableClock clock = new MovableClock();
    /**
     * Not final, because the version test replaces it with one on other data; tearDown stops
     * whichever is current.
     */
    private StubBackend backend = new StubBackend(Path.of("stubs", "backend", "data"), clock);
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        SubscriptionManager.currentState = new SubscriptionState("trial", 7, true, false, "", "", "");
        AdultContent.unlocked = false;
        backend.start();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private Canal channel(int id) {
        // Throws NoSuchElementException when the id is not in the loaded list, for example when a
        // plan has filtered it out.
        return main.canalManager.channels.stream().filter(c -> c.getId() == id).findFirst().get();
    }

    private int savedId() {
        // Reads canal_id_guardado from the prefs file, or -1 when nothing is saved.
        return main.getSharedPreferences("prefs", 0).getInt("canal_id_guardado", -1);
    }

    private static void idleFor(long millis) {
        // Advances the looper's fake clock, so delayed tasks such as auto-hide and refresh timers
        // run; AppDriver.waitFor never does this.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private List<String> sessionActions(String accion) {
        // Keeps the canal_id of each session action of the given kind; terminar is expected with
        // an empty canal_id.
        return backend.sessionActions().stream().filter(a -> accion.equals(a.get("accion")))
                .map(a -> a.get("canal_id")).collect(Collectors.toList());
    }

    @Test
    public void startLoadsStateThenListWithCategoryRowsAndPlaysTheLastChannel() throws Exception {
        main = AppDriver.start();
        List<String> requests = backend.requests();
        assertTrue(requests.indexOf("/api/estado_dispositivo.php") < requests.indexOf("/api/canales.php"));
        assertEquals("Periodo de prueba: quedan 7 días", ShadowToast.getTextOfLatestToast());

        // 14 rows are 10 channels plus 4 category headers; rows 0 and 4 are headers, and row 1 is
        // the channel numbered 2.
        assertEquals(14, main.canalAdapter.getCount());
        assertEquals("Noticias", main.canalAdapter.items.get(0).categoria);
        assertFalse(main.canalAdapter.items.get(0) instanceof ChannelItem);
        assertEquals("Deportes", main.canalAdapter.items.get(4).categoria);
        assertFalse(main.canalAdapter.items.get(4) instanceof ChannelItem);
        assertEquals(2, ((ChannelItem) main.canalAdapter.items.get(1)).channel.getNumero());

        assertEquals("https://streams.example/hls/variedades/index.m3u8", AppDriver.player(main).getMediaItem().getUri().toString());
        // With nothing saved, the last channel plays: index 9 in channels holds id 10, which is
        // then saved.
        assertEquals(9, main.canalAdapter.selectedIndex);
        assertEquals(10, savedId());
        // The session start is posted from a network thread, so it is awaited rather than
        // asserted.
        AppDriver.waitFor(() -> sessionActions("iniciar").contains("10"));
        // The device id label shows on a TV; the overlay is closed once the channel plays.
        assertEquals("ID: " + AppDriver.DEVICE_ID, main.idEquipo.getText().toString());
        assertEquals(View.GONE, main.listView.getVisibility());
    }

    @Test
    public void theSavedChannelPlaysAtStart() throws Exception {
        // The first splash serves only as a context to write prefs; commit writes synchronously,
        // so the second launch inside start reads id 3, which sits at index 2.
        AppDriver.launchSplash().getSharedPreferences("prefs", 0).edit().putInt("canal_id_guardado", 3).commit();
        main = AppDriver.start();
        assertEquals("https://streams.example/live/radiovision", AppDriver.player(main).getMediaItem().getUri().toString());
        assertEquals(2, main.canalAdapter.selectedIndex);
    }

    @Test
    public void channelKeysAndButtonsWrapAroundPersistAndShowTheInfoBar() throws Exception {
        main = AppDriver.start();
        // From the last channel, id 10, UP wraps to id 1, whose number is 2.
        AppDriver.press(main, KeyEvent.KEYCODE_DPAD_UP);
        assertEquals(1, main.canalManager.channel.getId());
        assertEquals(1, savedId());
        assertEquals(View.VISIBLE, main.infoBar.getVisibility());
        assertEquals("Ecuavisión Noticias", main.infoBarNombre.getText().toString());
        assertEquals("2", main.infoBarNumero.getText().toString());

        // A second press within 130 ms is dropped.
        AppDriver.press(main, KeyEvent.KEYCODE_DPAD_UP);
        assertEquals(1, main.canalManager.channel.getId());
        // After 130 ms a key counts again; DOWN from id 1 wraps back to id 10.
        idleFor(130);
        AppDriver.press(main, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(10, main.canalManager.channel.getId());
        assertEquals(10, savedId());

        // The down button goes from 10 to 9 and the up button back to 10; three idle seconds then
        // hide the info bar.
        main.btnBajarCanal.performClick();
        assertEquals(9, main.canalManager.channel.getId());
        main.btnSubirCanal.performClick();
        assertEquals(10, main.canalManager.channel.getId());
        idleFor(3000);
        assertEquals(View.GONE, main.infoBar.getVisibility());

        // A row click plays that row's channel; a header row does nothing.
        main.listView.performItemClick(null, 0, 0);
        assertEquals(10, main.canalManager.channel.getId());
        main.listView.performItemClick(null, 3, 3);
        assertEquals(3, main.canalManager.channel.getId());
        assertEquals("https://streams.example/live/radiovision", AppDriver.player(main).getMediaItem().getUri().toString());
        assertEquals(3, savedId());
    }

    @Test
    public void overlayShowsTogglesHidesAfterFiveSecondsAndBackHidesItBeforeClosing() throws Exception {
        main = AppDriver.start();
        // MENU opens the overlay with the list and action buttons while hiding the channel-change
        // buttons; a second MENU closes it.
        AppDriver.press(main, KeyEvent.KEYCODE_MENU);
        assertTrue(main.controlUIManager.visible);
        assertEquals(View.VISIBLE, main.listView.getVisibility());
        assertEquals(View.VISIBLE, main.botonesAccion.getVisibility());
        assertEquals(View.GONE, main.botonesCambioCanal.getVisibility());
        AppDriver.press(main, KeyEvent.KEYCODE_MENU);
        assertFalse(main.controlUIManager.visible);
        assertEquals(View.GONE, main.listView.getVisibility());

        AppDriver.press(main, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(main.controlUIManager.visible);
        idleFor(4000);
        // A touch on the list restarts the five seconds.
        main.listView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // Without the touch the overlay would close at 5000 ms, one second into this wait; after
        // it, 4900 ms still shows it and another 100 ms reaches 5000.
        idleFor(4900);
        assertTrue(main.controlUIManager.visible);
        idleFor(100);
        assertFalse(main.controlUIManager.visible);

        // The first back only closes the overlay; the second finishes the activity.
        main.controlUIManager.show();
        main.onBackPressed();
        assertFalse(main.controlUIManager.visible);
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void screenOffAndPauseStopPlayback() throws Exception {
        main = AppDriver.start();
        assertTrue(AppDriver.player(main).isPlaying());
        main.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // The screen-off broadcast is delivered on the main looper, so it runs only after idle.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(AppDriver.player(main).isPlaying());

        main.playChannel(channel(10));
        assertTrue(AppDriver.player(main).isPlaying());
        // Pausing through the controller stops playback and sends a session end with an empty
        // channel id.
        AppDriver.mainController.pause();
        assertFalse(AppDriver.player(main).isPlaying());
        AppDriver.waitFor(() -> sessionActions("terminar").contains(""));
    }

    @Test
    public void reportAsksToConfirmPostsAndDisablesTheButton() throws Exception {
        main = AppDriver.start();
        main.reportButton.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Confirmar reporte", shadowOf(dialog).getTitle().toString());
        assertTrue(shadowOf(dialog).getMessage().toString().contains("«Variedades HD»"));
        // The confirm button disables the report button right away, while the report itself
        // arrives later from a network thread.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(main.reportButton.isEnabled());

        AppDriver.waitFor(() -> main.reportedChannelIds.contains("10"));
        Map<String, String> report = backend.reports().get(0);
        assertEquals("10", report.get("id"));
        assertEquals("Variedades HD", report.get("nombre"));
        assertEquals(AppDriver.DEVICE_ID, report.get("device_id"));
        assertEquals("Reporte enviado exitosamente", ShadowToast.getTextOfLatestToast());
        // A sent report also dims the button to half alpha.
        assertEquals(0.5f, main.reportButton.getAlpha(), 0f);

        // The same channel played again keeps the button disabled.
        main.playChannel(channel(10));
        assertFalse(main.reportButton.isEnabled());
    }

    @Test
    public void remoteKeysGoToTheTopWindowAndMoveFocusAsOnATv() throws Exception {
        main = AppDriver.start();
        // The first dialog to appear is dismissed with DOWN then OK; with the stub settings it is
        // the update dialog the version test expects.
        AppDriver.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        remote(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Each remote press passes a second, so both UPs count: 10 wraps to 1, then 2.
        remote(KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_UP);
        assertEquals(2, main.canalManager.channel.getId());

        // The list opens on the playing row; the next row down is picked with OK.
        remote(KeyEvent.KEYCODE_MENU, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(3, main.canalManager.channel.getId());

        // RIGHT moves focus from the list to the report button and OK opens the confirm dialog;
        // DOWN then OK confirms it.
        remote(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals("Confirmar reporte", shadowOf(ShadowDialog.getLatestDialog()).getTitle().toString());
        remote(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER);
        AppDriver.waitFor(() -> main.reportedChannelIds.contains("3"));
        assertEquals("3", backend.reports().get(0).get("id"));
    }

    /**
     * Uses LaunchApp.press, so keys reach the top window through its view root with window focus,
     * as on a TV.
     */
    private void remote(int... keyCodes) {
        for (int keyCode : keyCodes) {
            LaunchApp.press(main, keyCode);
        }
    }

    @Test
    public void reportWithoutChannelOnlyShowsAToast() throws Exception {
        main = AppDriver.start();
        // With no current channel the button must only toast, so the count of shown dialogs is
        // compared before and after.
        main.canalManager.channel = null;
        int dialogs = ShadowDialog.getShownDialogs().size();
        main.reportButton.performClick();
        assertEquals("No hay canal seleccionado para reportar", ShadowToast.getTextOfLatestToast());
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }

    /**
     * Keys go straight to the dialog and the looper is not run, so delayed work such as clearing
     * the dots waits for idleFor.
     */
    private static void pinKeys(Dialog dialog, int... keyCodes) {
        for (int keyCode : keyCodes) {
            dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
            dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        }
    }

    @Test
    public void anAdultChannelAsksThePinAndPlaysOnlyWithTheRightOne() throws Exception {
        main = AppDriver.start();
        // Choosing the adult channel id 7 shows the PIN dialog and keeps channel 10 until the
        // right PIN is entered.
        main.changeChannel(channel(7), null);
        PinDialog pin = (PinDialog) ShadowDialog.getLatestDialog();
        assertTrue(pin.isShowing());
        assertEquals(10, main.canalManager.channel.getId());

        int ok = KeyEvent.KEYCODE_DPAD_CENTER;
        // Four presses at the starting key make a wrong PIN: the entry resets at once, the first
        // dot stays filled until 500 ms pass, and the dialog stays open.
        pinKeys(pin, ok, ok, ok, ok);
        assertEquals(0, pin.entered.length());
        assertEquals("●", pin.dots.get(0).getText().toString());
        idleFor(500);
        assertEquals("○", pin.dots.get(0).getText().toString());
        assertTrue(pin.isShowing());

        // 7, 7, 8, 0: down twice to the 7, right to the 8, down to the 0.
        pinKeys(pin, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, ok, ok,
                KeyEvent.KEYCODE_DPAD_RIGHT, ok, KeyEvent.KEYCODE_DPAD_DOWN, ok);
        assertFalse(pin.isShowing());
        assertEquals(7, main.canalManager.channel.getId());
        assertEquals("https://boxgamers.example/live/nocheprivada/playlist.m3u8",
                AppDriver.player(main).getMediaItem().getUri().toString());

        // Unlocked, the next 18+ channel plays without asking.
        int dialogs = ShadowDialog.getShownDialogs().size();
        main.changeChannel(channel(7), null);
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void refreshEverySixtySecondsSendsHeartbeatAndTellsWhenThePlanExpires() throws Exception {
        main = AppDriver.start();
        // Sixty seconds of fake time trigger the refresh; the heartbeat is sent from a network
        // thread, so it is awaited.
        idleFor(60_000);
        AppDriver.waitFor(() -> sessionActions("heartbeat").contains("10"));
        assertEquals(10, main.canalManager.channels.size());

        // Eight days move past the seven-day trial, so the next refresh expires the plan and
        // leaves 6 channels, shown as 9 rows with 3 headers.
        clock.now = clock.now.plus(Duration.ofDays(8));
        idleFor(60_000);
        AppDriver.waitFor(() -> main.canalManager.channels.size() == 6);
        assertEquals("expired", SubscriptionManager.currentState.plan);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("TVEC+", shadowOf(dialog).getTitle().toString());
        String message = shadowOf(dialog).getMessage().toString();
        // Only the tail of the message, built from the settings data, is checked.
        assertTrue(message.endsWith("\n\nPlan: $5 mensual\n\nContacto: +593000000000"));
        assertEquals(9, main.canalAdapter.getCount());
    }

    @Test
    public void aBasicPlanSeesOnlyBasicChannels() throws Exception {
        // The plan is set before the app starts, so the very first list is already filtered.
        backend.setPlan(AppDriver.DEVICE_ID, "basico");
        main = AppDriver.start();
        assertEquals(6, main.canalManager.channels.size());
        assertTrue(main.canalManager.channels.stream().allMatch(c -> c.getPlan().equals("basico")));
        // The adapter must hold the same filtered list as canalManager.
        assertEquals(main.canalManager.channels, main.canalAdapter.channels);
    }

    @Test
    public void aNewerVersionShowsTheUpdateDialogAndTheSameVersionNone() throws Exception {
        main = AppDriver.start();
        AppDriver.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("Actualización disponible v1.1", shadowOf(ShadowDialog.getLatestDialog()).getTitle().toString());
        backend.stop();

        // The data is copied into a temp folder with version 1.1 changed to 1.0, the version the
        // test name calls the same, on a new backend.
        Path data = Files.createTempDirectory("backend");
        Path source = Path.of("stubs", "backend", "data");
        Files.copy(source.resolve("channels.json"), data.resolve("channels.json"));
        Files.writeString(data.resolve("settings.json"),
                Files.readString(source.resolve("settings.json")).replace("\"1.1\"", "\"1.0\""));
        backend = new StubBackend(data, clock);
        backend.start();
        // Clears the dialog from the first run, so the null check sees only this run.
        ShadowDialog.reset();
        main = AppDriver.start();
        AppDriver.waitFor(() -> backend.requests().contains("/api/version.php"));
        // The version request is awaited, then 100 ms of fake time let any dialog it would post
        // appear.
        idleFor(100);
        assertNull(ShadowDialog.getLatestDialog());
    }
}
