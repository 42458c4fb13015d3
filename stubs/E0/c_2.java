// Stand-in for an obfuscated library class E0.c_2: takes its parts and keeps nothing.
package E0;

public class c_2 {
    public c_2(L.c_2 cache, N0.a_2 factory, R0.f_2 helper) {
    }
}
