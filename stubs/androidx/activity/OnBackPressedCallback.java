// Stand-in for androidx.activity OnBackPressedCallback: a back handler the dispatcher asks in turn.
package androidx.activity;

public abstract class OnBackPressedCallback {

    /**
     * Abstract here; in androidx, isEnabled is final and is set through the constructor and
     * setEnabled.
     */
    public abstract boolean isEnabled();

    public abstract void handleOnBackPressed();
}
