// Stand-in for an obfuscated library class N.o_2: used only as a type.
package N;

public class o_2 {
}
