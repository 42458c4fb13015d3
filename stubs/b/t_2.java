// Stand-in for an obfuscated library class b.t_2: used only as a type.
package b;

public class t_2 {
}
