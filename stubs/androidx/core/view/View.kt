// Stand-in for androidx.core core-ktx: View.isVisible.
package androidx.core.view

import android.view.View

/**
 * Read-only here; core-ktx also has a setter that chooses VISIBLE or GONE.
 */
val View.isVisible: Boolean
    get() = visibility == View.VISIBLE
