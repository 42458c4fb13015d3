/*
 * Routes a click to one of four actions, chosen by the kind fixed at construction. Kind 0 and any
 * unknown kind toggle the overlay, 1 and 2 step to the next or previous channel, and 3 asks for
 * confirmation before reporting the current channel. For kind 3, the dialog's Sí button hands the
 * channel and activity to a ReportConfirmListener of kind 0, which sends the report, while No
 * closes the dialog through a DismissListener. The activity's overlay and player controller fields
 * must be set before the kinds that read them are clicked.
 */
package app.activity.listeners;

import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import app.player.OverlayController;
import app.player.PlayerController;

import ec.roaklyn.tvecplus.activities.MainActivity;
import ec.roaklyn.tvecplus.data.Canal;
import kotlin.jvm.internal.Intrinsics;

public final class ButtonClickListener implements View.OnClickListener {

    /**
     * Selects the branch in onClick; values other than 0 to 3 fall to the default branch, which
     * does the same as 0.
     */
    public final int kind;
    public final MainActivity activity;

    public ButtonClickListener(MainActivity activity, int i){
        this.kind = i;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {

        MainActivity activity = this.activity;
        switch (this.kind){
            case 0:
                OverlayController controlUIManager = activity.controlUIManager;
                if (controlUIManager == null) {
                    // Throws when the activity's overlay controller has not been assigned yet; the
                    // throw null after it is never reached because that call always throws.
                    Intrinsics.throwUninitializedPropertyAccessException("controlUIManager");
                    throw null;
                }
                controlUIManager.toggle();
                return;
            case 1: {
                activity.selectNextChannel();
                return;
            }
            case 2: {
                activity.selectPreviousChannel();
                return;
            }
            case 3:
                PlayerController canalManager = activity.canalManager;
                if (canalManager == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("canalManager");
                    throw null;
                }
                // May be null, which leads to the toast at the end of this case instead of a
                // dialog.
                Canal channel = canalManager.channel;
                // No dialog is built when no channel is selected. A short toast is shown instead.
                if (channel != null) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle("Confirmar reporte");
                    // The channel name goes inside «» quotes; a channel named Uno gives "…reportar
                    // el canal «Uno» por falta de señal?".
                    String message = "¿Estás seguro de que quieres reportar el canal «" + channel.getNombre() + "» por falta de señal?";
                    builder.setMessage(message);
                    // Kind 0 makes the listener treat the channel as the report target and the
                    // activity as the owner of the report button.
                    ReportConfirmListener confirmListener = new ReportConfirmListener(channel, activity, 0);
                    builder.setPositiveButton("Sí", confirmListener);
                    DismissListener dismissListener = new DismissListener();
                    builder.setNegativeButton("No", dismissListener);
                    builder.create().show();
                    // Returning here keeps the no-channel toast from also showing after the
                    // dialog.
                    return;
                }
                Toast.makeText(activity, "No hay canal seleccionado para reportar", Toast.LENGTH_SHORT).show();
                return;
            default:
                OverlayController controlUIManager2 = activity.controlUIManager;
                if (controlUIManager2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("controlUIManager");
                    throw null;
                }
                controlUIManager2.toggle();
                return;
        }
    }
}
