/*
 * A mutable holder of a single int flags field, passed along with each handleMatch call.
 */
package text;

public final class MatchState {

    public int flags;
}
