// Stand-in for an obfuscated library class m.G0: holds its drop-down list in h.
package m;

public class G0 {
    public u0_2 h;
}
