package N;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;

/**
 * Adds the extra-data callback to h, but info is left unchanged.
 */
public final class i_2 extends h {
    @Override
    public final void addExtraDataToAccessibilityNodeInfo(int virtualViewId, AccessibilityNodeInfo info, String extraDataKey, Bundle arguments) {
        this.a.getClass();
    }

    public i_2(A.b_2 provider) {
        super(provider);
    }
}
