/*
 * Lookup contract: find a BaseListener by class id, list all listeners in a package, and report
 * whether a package and file name pair is handled.
 */
package unnamed;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;

public interface ItemLookup {

    BaseListener find(@NotNull ClassId classId);

    @NotNull
    Collection<BaseListener> findAll(@NotNull FqName packageFqName);

    boolean canHandle(@NotNull FqName packageInfo, @NotNull Name fileName);

}
