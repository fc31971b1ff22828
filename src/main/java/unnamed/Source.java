/*
 * Marks a ValueProvider4 of T as a source and adds no members of its own.
 */
package unnamed;

public interface Source<T> extends ValueProvider4<T> {}
