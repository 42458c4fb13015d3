// Stand-in for androidx.media3 MediaItem: keeps its URI and MIME type.
package androidx.media3.common;

import android.net.Uri;

public final class MediaItem {
    private final Uri uri;
    private final String mimeType;

    private MediaItem(Uri uri, String mimeType) {
        this.uri = uri;
        this.mimeType = mimeType;
    }

    public static MediaItem fromUri(String uri) {
        return new MediaItem(Uri.parse(uri), null);
    }

    public static MediaItem fromUri(Uri uri) {
        return new MediaItem(uri, null);
    }

    /**
     * These getters are absent from media3, which exposes the values as localConfiguration.uri and
     * localConfiguration.mimeType.
     */
    public Uri getUri() {
        return uri;
    }

    public String getMimeType() {
        return mimeType;
    }

    public static final class Builder {
        private Uri uri;
        private String mimeType;

        public Builder setUri(String uri) {
            this.uri = uri == null ? null : Uri.parse(uri);
            return this;
        }

        public Builder setMimeType(String mimeType) {
            this.mimeType = mimeType;
            return this;
        }

        public MediaItem build() {
            return new MediaItem(uri, mimeType);
        }
    }
}
