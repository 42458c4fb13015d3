// Stand-in for an obfuscated library class N.k_2: used only as a type.
package N;

public class k_2 {
}
