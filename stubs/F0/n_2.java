// Stand-in for an obfuscated library class F0.n_2: holds a Context in g.
package F0;

import android.content.Context;

public class n_2 {
    public Context g;
}
