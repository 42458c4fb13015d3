// Stand-in for an obfuscated library class T.p_2: a loader with a lock i and an executor k; loads nothing.
package T;

import java.util.concurrent.ThreadPoolExecutor;

public class p_2 implements i_2 {
    public final Object i = new Object();
    public ThreadPoolExecutor k;

    @Override
    public void a(l_2 callback) {
    }
}
