/*
 * Empty generic class that carries only its type parameter P. It has no fields or methods.
 */
package unnamed;

public final class ParamHolder<P> {}
