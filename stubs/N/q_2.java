// Stand-in for an obfuscated library class N.q_2: used only as a type.
package N;

public class q_2 {
}
