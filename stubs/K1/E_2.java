// Stand-in for an obfuscated library class K1.E_2: used only as a type.
package K1;

public class E_2 {
}
