/*
 * Passes touch-exploration changes on to the accessibility importance of view d, inside the object
 * reached through a.g cast to C1.n_2. Equality and hashing follow the wrapped a, so two wrappers
 * of equal a values compare equal.
 */
package N;

import app.view.ViewHelper;

import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.widget.AutoCompleteTextView;

public final class b_2 implements AccessibilityManager.TouchExplorationStateChangeListener {
    public final C1.l_2 a;

    public b_2(C1.l_2 listener) {
        this.a = listener;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof b_2)) {
            return false;
        }
        return this.a.equals(((b_2) obj).a);
    }

    @Override
    public final int hashCode() {
        return this.a.hashCode();
    }

    /**
     * While touch exploration is on, d gets importance 2 (IMPORTANT_FOR_ACCESSIBILITY_NO); while
     * it is off, d gets 1 (YES). Nothing changes when h is null or editable.
     */
    @Override
    public final void onTouchExplorationStateChanged(boolean enabled) {
        // The cast requires a.g to hold a C1.n_2; any other type throws ClassCastException before
        // anything changes.
        C1.n_2 target = (C1.n_2) this.a.g;
        AutoCompleteTextView autoCompleteTextView = target.h;
        if (autoCompleteTextView != null && !ViewHelper.isEditable(autoCompleteTextView)) {
            int importance = View.IMPORTANT_FOR_ACCESSIBILITY_NO;
            if (!enabled) {
                importance = View.IMPORTANT_FOR_ACCESSIBILITY_YES;
            }
            target.d.setImportantForAccessibility(importance);
        }
    }
}
