/*
 * Drives the app under Robolectric the way a launcher and a user would. launchSplash resolves the
 * launcher activity from the package's launch intent and starts it. endIntro fires the intro
 * video's completion and builds MainActivity from the intent the splash started. start chains
 * both, then waits for channels and a playing item. waitFor pumps the main looper while network
 * threads answer, press sends a key straight to the activity, and screen turns the list, player,
 * overlays, dialog, toast and focus into text. mainController keeps the last built controller so
 * tests can drive the lifecycle afterwards.
 */
package ec.roaklyn.tvecplus;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.UiModeManager;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.ExoPlayer;

import app.adapter.ChannelAdapter;
import app.adapter.ChannelItem;
import app.adapter.ListItem;
import app.pin.PinDialog;

import ec.roaklyn.tvecplus.activities.MainActivity;
import ec.roaklyn.tvecplus.activities.SplashActivity;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Does the host's part for tests and LaunchApp: starts the launcher activity from the manifest,
 * ends the intro, builds the activity it opens, presses keys and prints what the screen shows.
 */
public final class AppDriver {

    /**
     * Written as ANDROID_ID before launch, so the backend sees a fixed device; tests compare
     * report fields and the ID label against it.
     */
    public static final String DEVICE_ID = "robolectric-tv-1";
    /**
     * Set by endIntro and replaced on every start; it stays null until the first endIntro, and
     * tests use it to pause the activity.
     */
    public static ActivityController<MainActivity> mainController;

    /**
     * ANDROID_ID is seeded before the activity is built so the app reads the fixed value; setup()
     * runs create, start and resume.
     */
    public static SplashActivity launchSplash() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, DEVICE_ID);
        // The device's UI mode follows the screen qualifiers, as on a TV box.
        if ((app.getResources().getConfiguration().uiMode & Configuration.UI_MODE_TYPE_MASK) == Configuration.UI_MODE_TYPE_TELEVISION) {
            shadowOf(app.getSystemService(UiModeManager.class)).setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION);
        }
        // The launcher class comes from the manifest by reflection, so whatever activity the
        // manifest names is started; the cast below throws unless it is SplashActivity.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> activity = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        return (SplashActivity) Robolectric.buildActivity(activity, launch).setup().get();
    }

    /** Ends the intro video and builds the activity that the splash started. */
    public static MainActivity endIntro(SplashActivity splash) {
        // The completion listener gets a null player, so it must not use its argument.
        shadowOf(splash.videoView).getOnCompletionListener().onCompletion(null);
        // Robolectric records the started intent instead of launching it; getNextStartedActivity
        // consumes it, so it is read once and the activity is built by hand with its extras.
        Intent next = shadowOf(splash).getNextStartedActivity();
        mainController = Robolectric.buildActivity(MainActivity.class, next).setup();
        return mainController.get();
    }

    /** Starts the app and waits until the channel list has loaded and a channel plays. */
    public static MainActivity start() throws Exception {
        MainActivity main = endIntro(launchSplash());
        // player(main) is checked for null first because playerView may not hold a player yet when
        // the list has already loaded.
        waitFor(() -> main.canalAdapter.getCount() > 0 && player(main) != null && player(main).getMediaItem() != null);
        return main;
    }

    /** Runs the UI thread's due tasks until the condition holds; network answers arrive meanwhile. */
    public static void waitFor(BooleanSupplier condition) {
        // The deadline uses the wall clock, not the looper's fake clock, because network threads
        // run in real time; ten seconds without the condition fails the test.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // idle() runs only tasks already due at the current fake time and does not advance it,
            // so delayed posts such as auto-hide timers stay pending.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                // The short sleep gives background threads time to post their answers before the
                // next idle.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Returns null when playerView holds no player; any Player other than ExoPlayer throws
     * ClassCastException.
     */
    public static ExoPlayer player(MainActivity main) {
        return (ExoPlayer) main.playerView.getPlayer();
    }

    /**
     * Down and up go directly to dispatchKeyEvent, bypassing window focus and the view root, then
     * posted work runs; LaunchApp.press is the route that goes through the top window.
     */
    public static void press(MainActivity main, int keyCode) {
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String screen(MainActivity main) {
        StringBuilder sb = new StringBuilder();
        ChannelAdapter adapter = main.canalAdapter;
        sb.append("Channel list").append(main.listView.isShown() ? " (shown)" : " (hidden)").append(":\n");
        // items mixes category header rows with ChannelItem rows; headers print as the bracketed
        // category.
        for (ListItem item : adapter.items) {
            if (item instanceof ChannelItem) {
                ChannelItem row = (ChannelItem) item;
                // selectedIndex indexes adapter.channels, not items, which also holds headers, so
                // rows are matched by channel id; for example, selectedIndex 9 marks the channel
                // with id 10.
                boolean selected = adapter.selectedIndex >= 0
                        && adapter.channels.get(adapter.selectedIndex).getId() == row.channel.getId();
                sb.append(selected ? "  > " : "    ").append(row.channel.getNumero()).append(' ')
                        .append(row.channel.getNombre()).append('\n');
            } else {
                sb.append("  [").append(item.categoria).append("]\n");
            }
        }
        ExoPlayer player = player(main);
        MediaItem item = player == null ? null : player.getMediaItem();
        // isPlaying is read only when an item exists, which implies the player is not null.
        sb.append("Player: ").append(item == null ? "nothing" : item.getUri() + " (" + item.getMimeType()
                + ", " + (player.isPlaying() ? "playing" : "stopped") + ")").append('\n');
        if (main.errorOverlay.getVisibility() == View.VISIBLE) {
            sb.append("Error overlay: ").append(main.errorOverlay.getText()).append('\n');
        }
        if (main.infoBar.getVisibility() == View.VISIBLE) {
            sb.append("Info bar: ").append(main.infoBarNumero.getText()).append(' ').append(main.infoBarNombre.getText())
                    .append(" | ").append(main.infoBarCategoria.getText()).append('\n');
        }
        sb.append("Report button: ").append(main.reportButton.isShown() ? "shown" : "hidden")
                .append(main.reportButton.isEnabled() ? ", enabled" : ", disabled").append('\n');
        // The latest dialog may already be dismissed, so only a showing one is printed; dialogs
        // without android.R.id.message print just the title.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            TextView message = dialog.findViewById(android.R.id.message);
            sb.append("Dialog: ").append(shadowOf(dialog).getTitle()).append(message == null ? "" : " | " + message.getText())
                    .append('\n');
        }
        // ShadowToast keeps the last toast until reset, so an old toast still prints here.
        if (ShadowToast.getLatestToast() != null) {
            sb.append("Toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        }
        // Focus is looked up in the showing dialog's window when there is one, else in the
        // activity's window.
        return sb.append("Focus: ").append(focus(main, dialog != null && dialog.isShowing() ? dialog : null)).append('\n')
                .toString();
    }

    /** Where a key goes next: a list row, the report button, a dialog's button, or the PIN's key. */
    private static String focus(MainActivity main, Dialog dialog) {
        // The PIN dialog's cursor is its own row and col into keys, not view focus, so it is
        // reported with the entered dots.
        if (dialog instanceof PinDialog) {
            PinDialog pin = (PinDialog) dialog;
            StringBuilder dots = new StringBuilder();
            for (TextView dot : pin.dots) {
                dots.append(dot.getText());
            }
            return "PIN " + dots + ", key " + pin.keys.get(pin.row).get(pin.col);
        }
        View view = (dialog != null ? dialog.getWindow() : main.getWindow()).getDecorView().findFocus();
        if (view == main.listView) {
            // A selected header row prints its category, and no selection prints just "list".
            Object item = main.listView.getSelectedItem();
            if (item instanceof ChannelItem) {
                return "list row " + ((ChannelItem) item).channel.getNumero() + " " + ((ChannelItem) item).channel.getNombre();
            }
            return item == null ? "list" : "list row [" + ((ListItem) item).categoria + "]";
        }
        if (view == main.reportButton) {
            return "report button";
        }
        if (view instanceof TextView) {
            return "button \"" + ((TextView) view).getText() + "\"";
        }
        // Any other focused view is named by its class.
        return view == null ? "nothing" : view.getClass().getSimpleName();
    }
}
