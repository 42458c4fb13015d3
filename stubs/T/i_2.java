// Stand-in for an obfuscated library interface T.i_2: starts a load with a callback.
package T;

public interface i_2 {
    void a(l_2 callback);
}
