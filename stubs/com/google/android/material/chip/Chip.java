// Stand-in for material's Chip: a check box with a close icon listener and its accessibility helper.
package com.google.android.material.chip;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import app.chip.ChipView;

public class Chip extends CheckBox {

    /**
     * These are public here; material's Chip keeps such fields private.
     */
    public View.OnClickListener onCloseIconClickListener;
    public boolean touchHelperEnabled;
    public ChipView touchHelper;

    public Chip(Context context) {
        super(context);
    }
}
