// Stand-in for an obfuscated library class M.w_2: gives the API 34 scroll-in-direction action.
package M;

import android.view.accessibility.AccessibilityNodeInfo;

public class w_2 {
    public static AccessibilityNodeInfo.AccessibilityAction a() {
        return AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_IN_DIRECTION;
    }
}
