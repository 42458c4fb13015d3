// Stand-in for an obfuscated library class: the callback of a metadata load; a failure is logged.
package T;

import android.util.Log;

public class LoaderCallback {

    public void onFailed(Throwable throwable) {
        Log.e("Carga", "Error: " + throwable.getMessage());
    }
}
