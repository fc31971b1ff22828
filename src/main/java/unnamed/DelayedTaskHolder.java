/*
 * Specializes TaskHolderBase for DelayedTask values and adds no behavior of its own.
 */
package unnamed;

public final class DelayedTaskHolder extends TaskHolderBase<DelayedTask> {
}
