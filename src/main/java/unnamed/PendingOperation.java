/*
 * Abstract self-typed operation; subclasses combine it with another operation through merge or
 * retainIfEqual and report their type through getKClass.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public abstract class PendingOperation<T extends PendingOperation<T>> {
    @NotNull
    public abstract AnnotationsElement merge(PendingOperation operation);

    @NotNull
    public abstract e35<? extends T> getKClass();

    public abstract AnnotationsElement retainIfEqual(PendingOperation operation);
}
