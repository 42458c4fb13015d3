/*
 * An empty final class that carries no state or behaviour of its own.
 */
package support;

public final class Dispatcher {
}
