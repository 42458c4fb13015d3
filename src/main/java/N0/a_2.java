/*
 * One-method interface; i returns an Object, used as d_2's factory.
 */
package N0;

public interface a_2 {
    Object i();
}
