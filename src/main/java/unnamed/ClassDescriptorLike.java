/*
 * Contract for reading a class descriptor's shape and owner; the annotated accessors promise
 * non-null results, while getOwner carries no such annotation.
 */
package unnamed;

import java.util.Collection;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface ClassDescriptorLike extends TypeCheckerLeafTypes {

    boolean isInline();

    @NotNull
    Collection<ChatItem> getSupertypes();

    @NotNull
    List<ClassifierTypeDesc> getTypeParameters();

    @NotNull
    MemberScope2 getMemberScope();

    ClassifierDescriptor getOwner();

}
