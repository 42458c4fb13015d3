// Stand-in for an obfuscated library class L.c_2: takes a size and keeps nothing.
package L;

public class c_2 {
    public c_2(int size) {
    }
}
