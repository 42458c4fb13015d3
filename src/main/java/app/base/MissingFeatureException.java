package app.base;

import feature.Feature;

/** An exception thrown when a required feature is missing. */
public final class MissingFeatureException extends UnsupportedOperationException {

    public final Feature feature;

    public MissingFeatureException(Feature feature) {
        this.feature = feature;
    }

    @Override
    public final String getMessage() {
        // Built on each call from the feature's string form; a null feature gives "Missing null".
        return "Missing " + feature;
    }

}
