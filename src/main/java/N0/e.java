/*
 * a() throws IllegalStateException once the volatile flag a is true.
 */
package N0;

public final class e {
    public volatile boolean a;

    public final void a() {
        if (this.a) {
            throw new IllegalStateException("Already released");
        }
    }
}
