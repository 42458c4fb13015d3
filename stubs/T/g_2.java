// Stand-in for an obfuscated library class T.g_2: holds the loader in b.
package T;

public class g_2 {
    public Object b;
}
