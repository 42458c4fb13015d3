// Stand-in for androidx.media3 DefaultHttpDataSource: no network; the factory keeps its settings.
package androidx.media3.datasource;

import java.util.Map;

public final class DefaultHttpDataSource {

    public static final class Factory implements DataSource.Factory {
        private String userAgent;
        private Map<String, String> defaultRequestProperties;
        private boolean allowCrossProtocolRedirects;

        public Factory setUserAgent(String userAgent) {
            this.userAgent = userAgent;
            return this;
        }

        public Factory setDefaultRequestProperties(Map<String, String> defaultRequestProperties) {
            // Keeps the map itself; media3 copies its entries, so later edits to the map don't
            // reach requests.
            this.defaultRequestProperties = defaultRequestProperties;
            return this;
        }

        public Factory setAllowCrossProtocolRedirects(boolean allowCrossProtocolRedirects) {
            this.allowCrossProtocolRedirects = allowCrossProtocolRedirects;
            return this;
        }

        public String getUserAgent() {
            return userAgent;
        }

        public Map<String, String> getDefaultRequestProperties() {
            return defaultRequestProperties;
        }

        public boolean getAllowCrossProtocolRedirects() {
            return allowCrossProtocolRedirects;
        }
    }
}
