/*
 * Static helpers that set string-keyed MediaParser parameters, seek or advance a parser, and adapt
 * objects for MediaRouter2 route discovery and callbacks. Each parameter setter changes the given
 * parser in place, with no return value, and the last value set for a key wins.
 */
package app.base;

import routing.FeatureList;

import android.media.MediaParser;
import android.media.MediaRouter2;
import android.media.RouteDiscoveryPreference;

import java.io.IOException;

public abstract class MediaParserOptions {

    public static void setTsModeHls(MediaParser p) {
        p.setParameter("android.media.mediaparser.ts.mode", "hls");
    }

    public static void setIgnoreAacStream(MediaParser p) {
        p.setParameter("android.media.mediaparser.ts.ignoreAacStream", true);
    }

    public static void setIgnoreAvcStream(MediaParser p) {
        p.setParameter("android.media.mediaparser.ts.ignoreAvcStream", true);
    }

    public static void setIgnoreSpliceInfoStream(MediaParser p) {
        p.setParameter("android.media.mediaparser.ts.ignoreSpliceInfoStream", true);
    }

    public static void setEagerlyExposeTrackType(MediaParser p) {
        p.setParameter("android.media.mediaparser.eagerlyExposeTrackType", true);
    }

    public static void setIgnoreTimestampOffset(MediaParser p) {
        p.setParameter("android.media.mediaparser.ignoreTimestampOffset", true);
    }

    public static void setInBandCryptoInfo(MediaParser p) {
        p.setParameter("android.media.mediaparser.inBandCryptoInfo", true);
    }

    /**
     * SeekPoint.START is position zero at time zero, so the next advance reads from the start of
     * the stream.
     */
    public static void seekToStart(MediaParser p) {
        p.seek(MediaParser.SeekPoint.START);
    }

    /**
     * Each call reads some input from r; an IOException from the reader reaches the caller
     * unchanged.
     */
    public static void advance(MediaParser p, MediaParser.SeekableInputReader r) throws IOException {
        p.advance(r);
    }

    public static void noOp() {
    }

    public static RouteDiscoveryPreference.Builder createDiscoveryPreferenceBuilder(FeatureList features) {
        // The false argument turns off active scanning, so discovery uses only passive scans for
        // the preferred features.
        return new RouteDiscoveryPreference.Builder(features, false);
    }

    /**
     * This is an unchecked cast, so an object that is not a ControllerCallback throws
     * ClassCastException here rather than later.
     */
    public static MediaRouter2.ControllerCallback asControllerCallback(Object c) {
        return (MediaRouter2.ControllerCallback) c;
    }

    /**
     * As above, a non-RouteCallback argument throws ClassCastException at this cast.
     */
    public static MediaRouter2.RouteCallback asRouteCallback(Object c) {
        return (MediaRouter2.RouteCallback) c;
    }


}
