/*
 * An immutable name holder whose toString returns the name unchanged.
 */
package feature;

/**
 * A named feature; its text form is the name.
 */
public final class Feature {

    public final String name;

    public Feature(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
