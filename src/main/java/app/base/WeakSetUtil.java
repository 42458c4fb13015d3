package app.base;

import java.util.Collections;
import java.util.WeakHashMap;

/**
 * Holds only a static initializer; the class exposes no members.
 */
public abstract class WeakSetUtil {

    static {
        // Builds a weakly keyed set; the result is not kept.
        Collections.newSetFromMap(new WeakHashMap<>());
    }
}
