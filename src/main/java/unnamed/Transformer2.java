/*
 * A single-method interface that produces an object from a TransformInput.
 */
package unnamed;

public interface Transformer2<T> {
    Object transform(TransformInput transformerInputs);
}
