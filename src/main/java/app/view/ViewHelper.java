package app.view;

import android.widget.AutoCompleteTextView;

import java.util.WeakHashMap;

public abstract class ViewHelper {

    public static final WeakHashMap viewMap = new WeakHashMap();

    /**
     * Whether the text view takes typed input: it has a key listener.
     */
    public static boolean isEditable(AutoCompleteTextView view) {
        return view.getKeyListener() != null;
    }
}
