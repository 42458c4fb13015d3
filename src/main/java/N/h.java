package N;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import java.util.List;

/**
 * Forwards node lookups and actions to A.b_2. A null node from it is returned to the platform as
 * null.
 */
public class h extends AccessibilityNodeProvider {
    public final A.b_2 a;

    public h(A.b_2 provider) {
        this.a = provider;
    }

    @Override
    public final AccessibilityNodeInfo createAccessibilityNodeInfo(int virtualViewId) {
        g_2 node = this.a.p(virtualViewId);
        if (node == null) {
            return null;
        }
        return node.a;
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
        g_2 node = this.a.q(focus);
        if (node == null) {
            return null;
        }
        return node.a;
    }

    /**
     * Whatever t returns goes back unchanged, and true tells the platform the action was handled.
     */
    @Override
    public final boolean performAction(int virtualViewId, int action, Bundle arguments) {
        return this.a.t(virtualViewId, action, arguments);
    }
}
