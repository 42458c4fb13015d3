package app.player;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

/**
 * Maps kind to a PlaybackTask kind: 0→4, 1→2, 2→1, 3→0, 4→5, any other→3. The string becomes the
 * task's url.
 */
public final class StringCallback implements Function1<Object, Unit> {
    public final int kind;
    public final PlayerController controller;

    public StringCallback(PlayerController playerController, int kind) {
        this.kind = kind;
        this.controller = playerController;
    }

    /**
     * Posting through runOnUiThread keeps player calls on the UI thread, whichever thread invokes
     * this. A non-String argument throws ClassCastException. A null one reaches the task, which
     * shows the error overlay.
     */
    @Override
    public final Unit invoke(Object obj) {
        int kind = this.kind;
        String value = (String) obj;
        switch (kind) {
            case 0:
                PlayerController playerController = this.controller;
                playerController.activity.runOnUiThread(new PlaybackTask(value, playerController, 4));
                return Unit.INSTANCE;
            case 1:
                PlayerController playerController2 = this.controller;
                playerController2.activity.runOnUiThread(new PlaybackTask(value, playerController2, 2));
                return Unit.INSTANCE;
            case 2:
                PlayerController playerController3 = this.controller;
                playerController3.activity.runOnUiThread(new PlaybackTask(value, playerController3, 1));
                return Unit.INSTANCE;
            case 3:
                PlayerController playerController4 = this.controller;
                playerController4.activity.runOnUiThread(new PlaybackTask(value, playerController4, 0));
                return Unit.INSTANCE;
            case 4:
                PlayerController playerController5 = this.controller;
                playerController5.activity.runOnUiThread(new PlaybackTask(value, playerController5, 5));
                return Unit.INSTANCE;
            default:
                PlayerController playerController6 = this.controller;
                playerController6.activity.runOnUiThread(new PlaybackTask(value, playerController6, 3));
                return Unit.INSTANCE;
        }
    }
}
