/*
 * Final subclass of FailureBase that adds no fields or behavior.
 */
package unnamed;

public final class DefaultFailure extends FailureBase {
}
