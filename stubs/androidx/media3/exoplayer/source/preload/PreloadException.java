// Stand-in for androidx.media3 PreloadException: a plain exception.
package androidx.media3.exoplayer.source.preload;

public class PreloadException extends Exception {
}
