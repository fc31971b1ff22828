/*
 * Extends BaseItems with a repository ClassId, a Scheduler and a non-null list of items.
 */
package unnamed;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public interface ItemsProvider extends BaseItems {

    ClassId getRepository();

    Scheduler getScheduler();

    @NotNull
    ArrayList getItems();
}
