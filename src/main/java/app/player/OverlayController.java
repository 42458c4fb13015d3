/*
 * Shows the on-screen playback controls on demand and hides them again after a period of
 * inactivity. show() makes the channel list, report bar and channel-switch controls visible,
 * restarts the hide timer, asks for focus on the list and calls onShown. The shared hideTask (an
 * OverlayRunnable of kind 0) runs on the handler when the timer expires: it hides the controls,
 * clears visible and calls onHidden. The visible flag is read here and written by the runnable,
 * and it decides whether show() and toggle() hide, re-arm the timer or show.
 */
package app.player;

import app.activity.listeners.FocusHandler;

import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

public final class OverlayController {

    public final ListView channelList;
    public final LinearLayout reportBar;
    public final LinearLayout channelSwitchBar;
    public final Button channelUpButton;
    public final Button channelDownButton;
    public final TextView idText;
    /**
     * When true, the channel-switch bar and both buttons stay GONE and the id text is forced
     * VISIBLE, whatever visibility is requested.
     */
    public final boolean idOnly;
    public boolean visible;
    /**
     * The no-argument Handler binds to the Looper of the thread running the constructor, so the
     * hide task runs on that thread.
     */
    public final Handler handler;
    /**
     * A single instance, so removeCallbacks can cancel a pending hide by identity.
     */
    public final OverlayRunnable hideTask;
    /**
     * Optional callbacks; when null, nothing is called.
     */
    public FocusHandler onShown;
    public FocusHandler onHidden;

    public OverlayController(ListView listView, LinearLayout linearLayout, LinearLayout linearLayout2,
                             Button button, Button button2, TextView textView, boolean z) {
        Intrinsics.checkNotNullParameter(listView, "listView");
        Intrinsics.checkNotNullParameter(linearLayout, "btnReportar");
        Intrinsics.checkNotNullParameter(linearLayout2, "botonesCambioCanal");
        Intrinsics.checkNotNullParameter(button, "btnSubirCanal");
        Intrinsics.checkNotNullParameter(button2, "btnBajarCanal");
        Intrinsics.checkNotNullParameter(textView, "idEquipo");
        this.channelList = listView;
        this.reportBar = linearLayout;
        this.channelSwitchBar = linearLayout2;
        this.channelUpButton = button;
        this.channelDownButton = button2;
        this.idText = textView;
        this.idOnly = z;
        this.handler = new Handler();
        this.hideTask = new OverlayRunnable(this, 0);
    }

    /**
     * Example: with idOnly true, passing GONE hides the list, the report bar and the switch
     * controls, but idText becomes VISIBLE. With idOnly false, idText is left unchanged.
     */
    public final void setControlsVisibility(int visibility) {
        this.channelList.setVisibility(visibility);
        this.reportBar.setVisibility(visibility);
        if (this.idOnly) {
            this.channelSwitchBar.setVisibility(View.GONE);
            this.channelUpButton.setVisibility(View.GONE);
            this.channelDownButton.setVisibility(View.GONE);
            this.idText.setVisibility(View.VISIBLE);
        } else {
            this.channelSwitchBar.setVisibility(visibility);
            this.channelUpButton.setVisibility(visibility);
            this.channelDownButton.setVisibility(visibility);
        }
    }

    // Restarts the five-second timer after which the controls are hidden.
    public final void scheduleHide() {
        Handler handler = this.handler;
        OverlayRunnable overlayRunnable = this.hideTask;
        // Cancelling first keeps at most one pending hide. Each call moves the deadline to 5000 ms
        // after the latest call.
        handler.removeCallbacks(overlayRunnable);
        handler.postDelayed(overlayRunnable, 5000L);
    }

    public final void show() {
        // When already visible, only the timer is extended. Focus is not requested again and
        // onShown does not fire again.
        if (this.visible) {
            scheduleHide();
            return;
        }
        this.visible = true;
        setControlsVisibility(View.VISIBLE);
        scheduleHide();
        // A kind-1 runnable is posted to the list, so the focus request runs later from the
        // message queue rather than inline, after the visibility change.
        OverlayRunnable overlayRunnable = new OverlayRunnable(this, 1);
        ListView listView = this.channelList;
        listView.post(overlayRunnable);
        FocusHandler focusHandler = this.onShown;
        if (focusHandler != null) focusHandler.invoke();
    }

    public final void toggle() {
        if (this.visible) {
            Handler handler = this.handler;
            OverlayRunnable overlayRunnable = this.hideTask;
            handler.removeCallbacks(overlayRunnable);
            // Running the task directly hides the controls at once on the calling thread. Removing
            // it first stops a second hide from firing later.
            overlayRunnable.run();
            return;
        }
        show();
    }
}
