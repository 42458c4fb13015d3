package com.bumptech.glide;

import android.util.Log;
import android.widget.AutoCompleteTextView;

/**
 * b is the adult-content unlock flag, set once the PIN was right; N tells whether a text view can
 * be edited; S receives a failed load.
 */
public class c_2 {

    public static boolean b;

    public static boolean N(AutoCompleteTextView view) {
        return view.getKeyListener() != null;
    }

    public void S(Throwable throwable) {
        Log.e("Carga", "Error: " + throwable.getMessage());
    }
}
