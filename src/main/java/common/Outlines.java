/*
 * String helpers: hashStep adds value.hashCode() to the running hash before multiplying by factor,
 * so a null value throws.
 */
package common;

/**
 * Shared steps of SubscriptionState's hashCode and toString.
 */
public abstract class Outlines {

    public static int hashStep(int hash, int factor, String value) {
        return (hash + value.hashCode()) * factor;
    }

    public static String appendAndBuild(StringBuilder sb, String value, String suffix) {
        return sb.append(value).append(suffix).toString();
    }
}
