// Stand-in for an obfuscated library class K1.q_2: used only as a type.
package K1;

public class q_2 {
}
