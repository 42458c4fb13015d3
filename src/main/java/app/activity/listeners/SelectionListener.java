/*
 * Item-selection listener shared by two kinds of target, chosen by kind. With kind 0 the target is
 * a MainActivity, and each selection change calls the overlay's scheduleHide. With any other kind
 * the target is a G0, and a valid selection calls setListSelectionHidden(false) on its h field.
 * Neither kind does any work when nothing is selected.
 */
package app.activity.listeners;

import android.view.View;
import android.widget.AdapterView;

import app.player.OverlayController;

import ec.roaklyn.tvecplus.activities.MainActivity;

import m.G0;
import m.u0_2;
import kotlin.jvm.internal.Intrinsics;

public final class SelectionListener implements AdapterView.OnItemSelectedListener {

    public final int kind;
    public final Object target;

    public SelectionListener(int i, Object t){

        this.target = t;
        this.kind = i;
    }

    @Override
    public final void onItemSelected(AdapterView adapterView, View view, int position, long id) {

        switch (this.kind){
            case 0: {
                // Throws when parent is null.
                Intrinsics.checkNotNullParameter(adapterView, "parent");
                OverlayController controlUIManager = ((MainActivity) this.target).controlUIManager;
                if (controlUIManager == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("controlUIManager");
                    throw null;
                }
                // The same call KeyNavigationListener makes on each key-down, so moving the
                // selection reschedules the overlay's hide in the same way.
                controlUIManager.scheduleHide();
                return;
            }
            default: {
                // Only a real position gets through. A null h is skipped.
                if (position != AdapterView.INVALID_POSITION){
                    u0_2 dropDownList = ((G0)this.target).h;
                    if(dropDownList != null){
                        dropDownList.setListSelectionHidden(false);
                    }
                }
            }
        }
    }

    @Override
    public final void onNothingSelected(AdapterView adapterView) {

        switch (this.kind){
            case 0: {

                // Only the null check runs; a cleared selection does not reschedule the hide.
                Intrinsics.checkNotNullParameter(adapterView, "parent");
                return;
            }
            default: {
                return;
            }
        }
    }
}
