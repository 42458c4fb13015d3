/*
 * Tracks which virtual children of one host view hold accessibility focus and keyboard focus, and
 * reports changes to the accessibility system. obtainNodeInfo reads both focus fields to flag a
 * node. requestKeyboardFocus and clearKeyboardFocus write keyboardFocusedId and announce the
 * change through sendEventForVirtualView, which passes events up through the host's parent. Taking
 * keyboard focus first clears the previous holder, so at most one child holds it.
 */
package app.accessibility;

import android.content.Context;
import android.view.View;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.AccessibilityNodeInfo;

import app.nodes.NodeInfo;

/**
 * Keeps which virtual child of the host view holds accessibility focus and which holds keyboard
 * focus; Integer.MIN_VALUE means none.
 */
public class ChipHost {

    public final View hostView;
    public final AccessibilityManager accessibilityManager;
    public int accessibilityFocusedId = Integer.MIN_VALUE;
    public int keyboardFocusedId = Integer.MIN_VALUE;

    public ChipHost(View hostView) {
        this.hostView = hostView;
        // Fetched once at construction; every send checks its isEnabled again.
        this.accessibilityManager = (AccessibilityManager) hostView.getContext()
                .getSystemService(Context.ACCESSIBILITY_SERVICE);
    }

    public NodeInfo obtainNodeInfo(int virtualViewId) {
        // Focus flags are true only for the id stored in the matching field, so while no child
        // holds focus (MIN_VALUE) both are false for every real id.
        AccessibilityNodeInfo info = AccessibilityNodeInfo.obtain(hostView, virtualViewId);
        info.setFocused(keyboardFocusedId == virtualViewId);
        info.setAccessibilityFocused(accessibilityFocusedId == virtualViewId);
        return new NodeInfo(info);
    }

    /**
     * Sends an event of the given type from the virtual child; false when accessibility is off or
     * the host is not attached.
     */
    public boolean sendEventForVirtualView(int virtualViewId, int eventType) {
        ViewParent parent = hostView.getParent();
        // MIN_VALUE is the no-child marker, so a send for it is dropped; a detached host has no
        // parent to carry the event.
        if (virtualViewId == Integer.MIN_VALUE || !accessibilityManager.isEnabled() || parent == null) {
            return false;
        }
        AccessibilityEvent event = AccessibilityEvent.obtain(eventType);
        event.setSource(hostView, virtualViewId);
        return parent.requestSendAccessibilityEvent(hostView, event);
    }

    public boolean requestKeyboardFocus(int virtualViewId) {
        // Fails when the host itself can take no focus, and when the child already holds it, so no
        // duplicate focus event is sent.
        if ((!hostView.isFocused() && !hostView.requestFocus()) || keyboardFocusedId == virtualViewId) {
            return false;
        }
        if (keyboardFocusedId != Integer.MIN_VALUE) {
            clearKeyboardFocus(keyboardFocusedId);
        }
        keyboardFocusedId = virtualViewId;
        sendEventForVirtualView(virtualViewId, AccessibilityEvent.TYPE_VIEW_FOCUSED);
        return true;
    }

    public boolean clearKeyboardFocus(int virtualViewId) {
        if (keyboardFocusedId != virtualViewId) {
            return false;
        }
        keyboardFocusedId = Integer.MIN_VALUE;
        sendEventForVirtualView(virtualViewId, AccessibilityEvent.TYPE_VIEW_FOCUSED);
        return true;
    }
}
