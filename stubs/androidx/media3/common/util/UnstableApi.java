// Stand-in for androidx.media3 UnstableApi: a marker annotation.
package androidx.media3.common.util;

public @interface UnstableApi {
}
