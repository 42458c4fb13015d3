/*
 * Routes accessibility node queries and actions for a chip's virtual views through a ChipHost,
 * which holds the focus state in accessibilityFocusedId and keyboardFocusedId. createNodeInfo
 * copies the host's node info. findFocus reads one of the two focus ids. performAction updates
 * those ids, invalidates the host view and sends the matching accessibility events.
 * Integer.MIN_VALUE in either id means no virtual view holds that kind of focus.
 */
package app.accessibility;

import app.core.NodeProvider;

import app.nodes.NodeInfo;

import android.os.Bundle;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import com.google.android.material.chip.Chip;

public final class ChipAccessibilityHelper extends NodeProvider {

    public final ChipHost host;

    public ChipAccessibilityHelper(ChipHost host) {
        super(7);
        this.host = host;
    }

    @Override
    public final NodeInfo createNodeInfo(int virtualViewId) {
        // AccessibilityNodeInfo.obtain(info) returns a new copy, so callers get their own node
        // rather than the host's instance.
        return new NodeInfo(AccessibilityNodeInfo.obtain(this.host.obtainNodeInfo(virtualViewId).info));
    }

    @Override
    public final NodeInfo findFocus(int focusType) {
        ChipHost host = this.host;
        // Any focusType other than accessibility focus is answered with the keyboard focus id.
        int focusedId = focusType == AccessibilityNodeInfo.FOCUS_ACCESSIBILITY ? host.accessibilityFocusedId : host.keyboardFocusedId;
        // Integer.MIN_VALUE is the no-focus sentinel, so there is nothing to report.
        if (focusedId == Integer.MIN_VALUE) {
            return null;
        }
        return createNodeInfo(focusedId);
    }

    @Override
    public final boolean performAction(int virtualViewId, int action, Bundle bundle) {
        ChipHost host = this.host;
        View view = host.hostView;
        // For virtual views, the checks run in this order: keyboard focus, clear keyboard focus,
        // accessibility focus, clear accessibility focus, then click; any other action returns
        // false.
        if (virtualViewId != AccessibilityNodeProvider.HOST_VIEW_ID) {
            if (action != AccessibilityNodeInfo.ACTION_FOCUS) {
                if (action != AccessibilityNodeInfo.ACTION_CLEAR_FOCUS) {
                    if (action == AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS) {
                        AccessibilityManager accessibilityManager = host.accessibilityManager;
                        // Accessibility focus is granted only while the manager is enabled with
                        // touch exploration on. It also returns false when the view already has
                        // focus, so no duplicate event is sent.
                        if (accessibilityManager.isEnabled() && accessibilityManager.isTouchExplorationEnabled()) {
                            int previousId = host.accessibilityFocusedId;
                            if (previousId != virtualViewId) {
                                // The previous holder is cleared and sent its cleared event before
                                // the new id is set, so at most one virtual view has accessibility
                                // focus at a time.
                                if (previousId != Integer.MIN_VALUE) {
                                    host.accessibilityFocusedId = Integer.MIN_VALUE;
                                    host.hostView.invalidate();
                                    host.sendEventForVirtualView(previousId, AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUS_CLEARED);
                                }
                                host.accessibilityFocusedId = virtualViewId;
                                view.invalidate();
                                host.sendEventForVirtualView(virtualViewId, AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED);
                                return true;
                            }
                        }
                        return false;
                    }
                    if (action == AccessibilityNodeInfo.ACTION_CLEAR_ACCESSIBILITY_FOCUS) {
                        // Clearing only succeeds for the view that currently holds focus.
                        // Otherwise the state is left untouched and false is returned.
                        if (host.accessibilityFocusedId == virtualViewId) {
                            host.accessibilityFocusedId = Integer.MIN_VALUE;
                            view.invalidate();
                            host.sendEventForVirtualView(virtualViewId, AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUS_CLEARED);
                            return true;
                        }
                        return false;
                    }
                    app.chip.ChipView chipView = (app.chip.ChipView) host;
                    if (action == AccessibilityNodeInfo.ACTION_CLICK) {
                        Chip chip = chipView.chip;
                        // Virtual id 0 delegates to the chip's own click. Id 1 runs the close-icon
                        // path. Other ids fall through to false.
                        if (virtualViewId == 0) {
                            return chip.performClick();
                        }
                        if (virtualViewId == 1) {
                            chip.playSoundEffect(SoundEffectConstants.CLICK);
                            View.OnClickListener onClickListener = chip.onCloseIconClickListener;
                            // The click sound plays either way, but the action reports success
                            // only when a close-icon listener is set.
                            boolean handled = onClickListener != null;
                            if (onClickListener != null) {
                                onClickListener.onClick(chip);
                            }
                            // The clicked event is sent through the chip's own touch helper, and
                            // only when that helper is enabled.
                            if (chip.touchHelperEnabled) {
                                chip.touchHelper.sendEventForVirtualView(1, AccessibilityEvent.TYPE_VIEW_CLICKED);
                            }
                            return handled;
                        }
                    }
                    return false;
                }
                // Keyboard focus clearing for a virtual view is delegated to the host.
                return host.clearKeyboardFocus(virtualViewId);
            }
            // Keyboard focus requests for a virtual view are delegated to the host.
            return host.requestKeyboardFocus(virtualViewId);
        }
        // Sin vista virtual: la acción se aplica a la vista anfitriona
        // For the host itself, the action is delegated to the real view.
        return view.performAccessibilityAction(action, bundle);
    }
}
