package routing;

import java.util.ArrayList;

/**
 * The route features asked for in a discovery preference.
 */
public final class FeatureList extends ArrayList<String> {
}
