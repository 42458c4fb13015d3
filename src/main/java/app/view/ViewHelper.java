/*
 * One static test on AutoCompleteTextView input: a view whose key listener was removed counts as
 * read-only.
 */
package app.view;

import android.widget.AutoCompleteTextView;

public abstract class ViewHelper {

    /**
     * Whether the text view takes typed input: it has a key listener.
     */
    public static boolean isEditable(AutoCompleteTextView view) {
        return view.getKeyListener() != null;
    }
}
