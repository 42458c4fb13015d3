// Stand-in for an obfuscated library class N.p_2: used only as a type.
package N;

public class p_2 {
}
