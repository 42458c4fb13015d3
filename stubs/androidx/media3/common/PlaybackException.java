// Stand-in for androidx.media3 PlaybackException: a plain exception with a message.
package androidx.media3.common;

public class PlaybackException extends Exception {
    /**
     * Media3's constructor also takes a cause and an error code.
     */
    public PlaybackException(String message) {
        super(message);
    }
}
