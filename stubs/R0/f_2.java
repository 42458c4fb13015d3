// Stand-in for an obfuscated library class R0.f_2: an empty class.
package R0;

public class f_2 {
}
