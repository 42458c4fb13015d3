// Stand-in for an obfuscated library class C1.l_2: holds the object in g.
package C1;

public class l_2 {
    public Object g;
}
