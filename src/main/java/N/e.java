/*
 * Wraps a platform AccessibilityAction together with its id b, an optional command d and an
 * optional argument class c, and predefines one instance per standard action. The static block
 * builds them in order of id. The power-of-two ids come first, then the actions identified by
 * android.R.id values, where the platform constant is passed only on SDK levels that have it.
 * Every constructor path ends in the five-argument one, which builds a fresh action whenever none
 * is supplied, so a is never null. Equality and hashing use a alone, and b, c and d play no part.
 */
package N;

import M.w_2;

import app.nodes.NodeInfo;

import android.os.Build;
import android.view.accessibility.AccessibilityNodeInfo;

public final class e {
    public static final e e;
    public static final e f;
    public static final e g;
    public static final e h;
    public static final e i;
    public static final e j;
    public static final e k;
    public static final e l;
    public final int b;
    public final q_2 d;
    public final Object a;
    public final Class c;

    static {
        // Each power-of-two id gets a platform action with that id and no label; e keeps the one
        // for 16.
        new e(1);
        new e(2);
        new e(4);
        new e(8);
        e = new e(16);
        new e(32);
        new e(64);
        new e(128);
        // Ids 256 and 512 carry j_2.class in c, and 1024 and 2048 carry k_2.class.
        new e(256, j_2.class);
        new e(512, j_2.class);
        new e(1024, k_2.class);
        new e(2048, k_2.class);
        // f and g keep ids 4096 and 8192; h, i and j keep 262144, 524288 and 1048576.
        f = new e(4096);
        g = new e(8192);
        new e(16384);
        new e(32768);
        new e(65536);
        new e(131072, o_2.class);
        h = new e(262144);
        i = new e(524288);
        j = new e(1048576);
        new e(2097152, p_2.class);
        // A version check below passes either the platform constant or null. With null the
        // constructor builds new AccessibilityAction(id, null) from the android.R.id value, so on
        // SDK 28 page up becomes a fresh action with accessibilityActionPageUp as its id.
        int sdkInt = Build.VERSION.SDK_INT;
        new e(AccessibilityNodeInfo.AccessibilityAction.ACTION_SHOW_ON_SCREEN,
                android.R.id.accessibilityActionShowOnScreen, null, null, null);
        new e(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_TO_POSITION,
                android.R.id.accessibilityActionScrollToPosition, null, null, m_2.class);
        // k and l keep scroll up and scroll down, passed as platform constants without a version
        // check.
        k = new e(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_UP,
                android.R.id.accessibilityActionScrollUp, null, null, null);
        new e(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_LEFT,
                android.R.id.accessibilityActionScrollLeft, null, null, null);
        l = new e(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_DOWN,
                android.R.id.accessibilityActionScrollDown, null, null, null);
        new e(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_RIGHT,
                android.R.id.accessibilityActionScrollRight, null, null, null);
        // Stays null so that below SDK 34 the last entry also falls back to a freshly built
        // action.
        AccessibilityNodeInfo.AccessibilityAction accessibilityAction = null;
        new e(sdkInt >= 29 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_PAGE_UP : null,
                android.R.id.accessibilityActionPageUp, null, null, null);
        new e(sdkInt >= 29 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_PAGE_DOWN : null,
                android.R.id.accessibilityActionPageDown, null, null, null);
        new e(sdkInt >= 29 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_PAGE_LEFT : null,
                android.R.id.accessibilityActionPageLeft, null, null, null);
        new e(sdkInt >= 29 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_PAGE_RIGHT : null,
                android.R.id.accessibilityActionPageRight, null, null, null);
        new e(AccessibilityNodeInfo.AccessibilityAction.ACTION_CONTEXT_CLICK,
                android.R.id.accessibilityActionContextClick, null, null, null);
        new e(sdkInt >= 24 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_SET_PROGRESS : null,
                android.R.id.accessibilityActionSetProgress, null, null, n_2.class);
        new e(sdkInt >= 26 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_MOVE_WINDOW : null,
                android.R.id.accessibilityActionMoveWindow, null, null, l_2.class);
        new e(sdkInt >= 28 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_SHOW_TOOLTIP : null,
                android.R.id.accessibilityActionShowTooltip, null, null, null);
        new e(sdkInt >= 28 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_HIDE_TOOLTIP : null,
                android.R.id.accessibilityActionHideTooltip, null, null, null);
        new e(sdkInt >= 30 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_PRESS_AND_HOLD : null,
                android.R.id.accessibilityActionPressAndHold, null, null, null);
        new e(sdkInt >= 30 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_IME_ENTER : null,
                android.R.id.accessibilityActionImeEnter, null, null, null);
        new e(sdkInt >= 32 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_DRAG_START : null,
                android.R.id.accessibilityActionDragStart, null, null, null);
        new e(sdkInt >= 32 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_DRAG_DROP : null,
                android.R.id.accessibilityActionDragDrop, null, null, null);
        new e(sdkInt >= 32 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_DRAG_CANCEL : null,
                android.R.id.accessibilityActionDragCancel, null, null, null);
        new e(sdkInt >= 33 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_SHOW_TEXT_SUGGESTIONS : null,
                android.R.id.accessibilityActionShowTextSuggestions, null, null, null);
        // From SDK 34 the action comes from w_2.a().
        new e(sdkInt >= 34 ? w_2.a() : accessibilityAction,
                android.R.id.accessibilityActionScrollInDirection, null, null, null);
    }

    /**
     * Same as passing a null action, label, command and class, so new e(16) gets b = 16 and a =
     * new AccessibilityAction(16, null).
     */
    public e(int actionId) {
        this(null, actionId, null, null, null);
    }

    /**
     * Reads the id from the wrapped action, so for an action built here from an id it equals b;
     * the cast assumes a is a platform AccessibilityAction.
     */
    public final int a() {
        return ((AccessibilityNodeInfo.AccessibilityAction) this.a).getId();
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof e)) {
            return false;
        }
        // Only the wrapped actions are compared; two instances with the same a but different b, c
        // or d count as equal.
        Object otherAction = ((e) obj).a;
        Object action = this.a;
        if (action == null) {
            if (otherAction != null) {
                return false;
            }
        } else if (!action.equals(otherAction)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Uses a's hash so equal instances hash alike.
        Object obj = this.a;
        if (obj != null) {
            return obj.hashCode();
        }
        return 0;
    }

    /**
     * The name comes from NodeInfo.actionName applied to the id in b. When that gives "ACTION_UNKNOWN" and a has
     * a label, the label is printed instead.
     */
    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("AccessibilityActionCompat: ");
        String name = NodeInfo.actionName(this.b);
        if (name.equals("ACTION_UNKNOWN") && ((AccessibilityNodeInfo.AccessibilityAction) this.a).getLabel() != null) {
            name = ((AccessibilityNodeInfo.AccessibilityAction) this.a).getLabel().toString();
        }
        sb.append(name);
        return sb.toString();
    }

    /**
     * Same as the one-argument form but stores cls in c.
     */
    public e(int actionId, Class cls) {
        this(null, actionId, null, null, cls);
    }

    /**
     * Any non-null action is stored as is; only null is replaced, using actionId and label.
     */
    public e(Object action, int actionId, String label, q_2 command, Class cls) {
        this.b = actionId;
        this.d = command;
        if (action == null) {
            this.a = new AccessibilityNodeInfo.AccessibilityAction(actionId, label);
        } else {
            this.a = action;
        }
        this.c = cls;
    }
}
