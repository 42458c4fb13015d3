// Stand-in for an obfuscated library class Y.H: used only as a type.
package Y;

public class H {
}
