// Stand-in for an obfuscated library class T.l_2: takes a callback and an executor and keeps nothing.
package T;

import java.util.concurrent.ThreadPoolExecutor;

public class l_2 {
    public l_2(LoaderCallback callback, ThreadPoolExecutor executor) {
    }
}
