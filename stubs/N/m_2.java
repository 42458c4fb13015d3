// Stand-in for an obfuscated library class N.m_2: used only as a type.
package N;

public class m_2 {
}
