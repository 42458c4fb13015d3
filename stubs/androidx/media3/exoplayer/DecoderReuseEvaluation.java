// Stand-in for androidx.media3 DecoderReuseEvaluation: an empty type.
package androidx.media3.exoplayer;

/**
 * Empty here; media3's class holds the decoder name, both formats and the reuse result.
 */
public final class DecoderReuseEvaluation {
}
