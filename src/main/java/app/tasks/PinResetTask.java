/*
 * A Runnable that calls updateDots on the given PinDialog, so the redraw can be posted to a
 * handler or view and run later.
 */
package app.tasks;

import app.pin.PinDialog;

/**
 * Runs after a wrong PIN has shown red dots, and draws the dots of the cleared input again.
 */
public final class PinResetTask implements Runnable {

    public final int kind;
    public final PinDialog dialog;

    public PinResetTask(int kind, PinDialog dialog) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        dialog.updateDots();
    }
}
