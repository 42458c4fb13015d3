/*
 * Adds the extra-data hook to h; it calls only getClass() on the provider and leaves info and
 * arguments unchanged.
 */
package N;

import app.core.NodeProvider;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;

public final class i_2 extends h {
    @Override
    public final void addExtraDataToAccessibilityNodeInfo(int virtualViewId, AccessibilityNodeInfo info, String extraDataKey, Bundle arguments) {
        this.a.getClass();
    }

    public i_2(NodeProvider provider) {
        super(provider);
    }
}
