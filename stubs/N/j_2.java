// Stand-in for an obfuscated library class N.j_2: used only as a type.
package N;

public class j_2 {
}
