// Stand-in for androidx.media3 OkHttpDataSource: no network; the factory keeps its client and user agent.
package androidx.media3.datasource.okhttp;

import androidx.media3.datasource.DataSource;

import okhttp3.Call;

public final class OkHttpDataSource {

    public static final class Factory implements DataSource.Factory {
        private final Call.Factory callFactory;
        private String userAgent;

        public Factory(Call.Factory callFactory) {
            this.callFactory = callFactory;
        }

        public Factory setUserAgent(String userAgent) {
            this.userAgent = userAgent;
            return this;
        }

        /**
         * Media3's Factory has no such getter, and no getUserAgent either.
         */
        public Call.Factory getCallFactory() {
            return callFactory;
        }

        public String getUserAgent() {
            return userAgent;
        }
    }
}
