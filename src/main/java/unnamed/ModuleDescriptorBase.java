/*
 * Contract for a descriptor that lists qualified names under a given name that pass a name filter,
 * exposes its module scope and supertypes, tests subtyping, resolves types, and returns values
 * typed by a capability key.
 */
package unnamed;

import java.util.Collection;
import java.util.List;

import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public interface ModuleDescriptorBase extends ChangeSource {
    @NotNull
    Collection<FqName> collectMembers(@NotNull FqName fqName, @NotNull Function1<? super Name, Boolean> nameFilter);

    @NotNull
    MemberScope2 getModule();

    @NotNull
    List<ModuleDescriptorBase> getSupertypes();

    boolean isSubtypeOf(@NotNull ModuleDescriptorBase other);

    @NotNull
    ResolvedType resolveType(@NotNull FqName fqName);

    <T> T visit(@NotNull CapabilityKey<T> capability);
}
