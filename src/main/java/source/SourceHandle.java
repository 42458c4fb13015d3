/*
 * A marker interface with no methods; implementers gain only the type.
 */
package source;

public interface SourceHandle {
}
