// Stand-in for androidx.core core-ktx: SharedPreferences.edit { }, applied when the block ends.
package androidx.core.content

import android.content.SharedPreferences

/**
 * No commit flag here; core-ktx takes commit = false and calls commit() when it is true.
 */
inline fun SharedPreferences.edit(action: SharedPreferences.Editor.() -> Unit) {
    val editor = edit()
    editor.action()
    editor.apply()
}
