/*
 * Builds E0.c_2 from L.c_2(size), the given factory and shared f_2.
 */
package N0;

import R0.f_2;

public abstract class d_2 {
    public static final f_2 a = new f_2();

    public static E0.c_2 a(int size, a_2 factory) {
        return new E0.c_2(new L.c_2(size), factory, d_2.a);
    }
}
