// Stand-in for androidx.media3 Format: an empty type.
package androidx.media3.common;

/**
 * Empty here; media3's Format carries fields such as sampleMimeType, width and height.
 */
public final class Format {
}
