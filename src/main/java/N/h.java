package N;

import app.core.NodeProvider;
import app.nodes.NodeInfo;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import java.util.List;

/**
 * Forwards node lookups and actions to a NodeProvider. A null node from it is returned to the platform as
 * null.
 */
public class h extends AccessibilityNodeProvider {
    public final NodeProvider a;

    public h(NodeProvider provider) {
        this.a = provider;
    }

    @Override
    public final AccessibilityNodeInfo createAccessibilityNodeInfo(int virtualViewId) {
        NodeInfo node = this.a.createNodeInfo(virtualViewId);
        if (node == null) {
            return null;
        }
        return node.info;
    }

    /**
     * Text search is not forwarded; this always returns null. The getClass call throws only when a
     * is null.
     */
    @Override
    public final List findAccessibilityNodeInfosByText(String text, int virtualViewId) {
        this.a.getClass();
        return null;
    }

    @Override
    public final AccessibilityNodeInfo findFocus(int focus) {
        NodeInfo node = this.a.findFocus(focus);
        if (node == null) {
            return null;
        }
        return node.info;
    }

    /**
     * Whatever performAction returns goes back unchanged, and true tells the platform the action was handled.
     */
    @Override
    public final boolean performAction(int virtualViewId, int action, Bundle arguments) {
        return this.a.performAction(virtualViewId, action, arguments);
    }
}
