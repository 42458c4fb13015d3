// Stand-in for an obfuscated library class N.n_2: used only as a type.
package N;

public class n_2 {
}
