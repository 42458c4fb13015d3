package app.activity.listeners;

import android.content.DialogInterface;

import ec.roaklyn.tvecplus.activities.MainActivity;

/**
 * Closes the dialog on the "No" button and does nothing else.
 */
public final class DismissListener implements DialogInterface.OnClickListener {

    public DismissListener(){
    }

    @Override
    public final void onClick(DialogInterface dialog, int user_id) {

        user_id = MainActivity.defaultFlags;
        dialog.dismiss();
    }
}
