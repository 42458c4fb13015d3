/*
 * Receives a resolved url string and posts a PlaybackTask for it to the controller's activity UI
 * thread, translating its own kind into the task's kind. It returns Unit.INSTANCE after posting.
 */
package app.player;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class StringCallback implements Function1<Object, Unit> {
    public final int kind;
    public final PlayerController controller;

    public StringCallback(PlayerController playerController, int kind) {
        this.kind = kind;
        this.controller = playerController;
    }

    @Override
    public final Unit invoke(Object obj) {
        int kind = this.kind;
        // obj must be a String or null; a null value reaches PlaybackTask, which shows the error
        // overlay.
        String value = (String) obj;
        // The mapping is 0 to 4, 1 to 2, 2 to 1, 3 to 0 and 4 to 5, which reaches PlaybackTask's
        // header-adding default; any other kind goes to 3.
        switch (kind) {
            case 0:
                controller.activity.runOnUiThread(new PlaybackTask(value, controller, 4));
                return Unit.INSTANCE;
            case 1:
                controller.activity.runOnUiThread(new PlaybackTask(value, controller, 2));
                return Unit.INSTANCE;
            case 2:
                controller.activity.runOnUiThread(new PlaybackTask(value, controller, 1));
                return Unit.INSTANCE;
            case 3:
                controller.activity.runOnUiThread(new PlaybackTask(value, controller, 0));
                return Unit.INSTANCE;
            case 4:
                controller.activity.runOnUiThread(new PlaybackTask(value, controller, 5));
                return Unit.INSTANCE;
            default:
                controller.activity.runOnUiThread(new PlaybackTask(value, controller, 3));
                return Unit.INSTANCE;
        }
    }
}
