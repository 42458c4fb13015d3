// Stand-in for an obfuscated library class K1.y_2: used only as a type.
package K1;

public class y_2 {
}
