/*
 * One-method interface; b returns an N0.e release-flag holder.
 */
package N0;

public interface b_2 {
    e b();
}
