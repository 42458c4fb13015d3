// Stand-in for an obfuscated library class N.l_2: used only as a type.
package N;

public class l_2 {
}
