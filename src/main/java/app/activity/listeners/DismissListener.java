/*
 * Closes the dialog whose button was pressed, whichever button it was; the report dialog uses it
 * for its No button.
 */
package app.activity.listeners;

import android.content.DialogInterface;

public final class DismissListener implements DialogInterface.OnClickListener {

    public DismissListener(){
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        dialog.dismiss();
    }
}
