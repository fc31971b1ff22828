/*
 * Describes a failed task by its exception and a non-null message.
 */
package unnamed;

import androidx.annotation.NonNull;

public abstract class TaskResult {
    public abstract Exception getException();

    @NonNull
    public abstract String getErrorMessage();
}
