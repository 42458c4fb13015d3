// Stand-in for an obfuscated library class W0.a_2: finds no font request.
package W0;

import android.content.Context;

import T.g_2;

public class a_2 {
    public static g_2 o(Context context) {
        return null;
    }
}
