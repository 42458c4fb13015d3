/*
 * Callback contract for a match search over text, with an accessor for whatever the callback
 * gathered.
 */
package text;

/**
 * Called for each match found in a text; returning false stops the search.
 */
public interface MatchCallback {

    boolean handleMatch(CharSequence text, int start, int end, MatchState state);

    Object getResult();
}
