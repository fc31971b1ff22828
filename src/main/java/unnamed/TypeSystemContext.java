/*
 * Declares, on top of TypeSystemBase, queries and conversions over type marker objects. These
 * cover index-based argument and parameter access, with count methods on the same receiver types,
 * bound and nullability conversions, capture, supertype and subtype collections, and boolean
 * classification checks. Only signatures are given here, and each implementation supplies the
 * behavior. Results are other markers, counts, booleans or collections, so callers chain calls by
 * feeding one result into the next.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;

import org.jetbrains.annotations.NotNull;

public interface TypeSystemContext extends TypeSystemBase {
    @NotNull
    TypeArgumentMarker replaceTypeArguments(@NotNull TypeArgumentMarker type);

    /**
     * Non-null by annotation, unlike getArgument further down, which takes a KotlinType and whose
     * result carries no non-null mark.
     */
    @NotNull
    ArgumentEntry getArgumentAt(@NotNull TypeArgumentMarker type, int index);

    FlexibleType getCaptureStatus(@NotNull TypeArgumentMarker capturedType);

    @NotNull
    TypeDescriptor getTypeDescriptor(@NotNull SchedulerHook type);

    @NotNull
    TypeAnnotations getTypeAnnotations(@NotNull SchedulerHook type);

    boolean isStubType(@NotNull TypeArgumentMarker type);

    @NotNull
    KotlinType getRepresentativeType(@NotNull KotlinType type);

    /**
     * May return null, as the result is unannotated.
     */
    Declaration getDeclarationOf(@NotNull KotlinType theClass);

    @NotNull
    ConstructorRef getConstructorOf(@NotNull KotlinType type);

    @NotNull
    ClassDescriptorLike getTypeParameters(@NotNull KotlinType type);

    @NotNull
    SubstitutionInfo getTypeSubstitution(@NotNull ArgumentEntry typeProjection);

    @NotNull
    TypeProjectionBase getTypeProjection(@NotNull TypeParameterRef typeParameter);

    /**
     * Nullable by signature, while getArgumentAt and getTypeArgumentAt are marked non-null.
     */
    ArgumentEntry getArgument(@NotNull KotlinType type, int index);

    boolean isDynamicType(@NotNull TypeArgumentMarker type);

    boolean isDenotableType(@NotNull TypeArgumentMarker type);

    @NotNull
    SimpleType getUpperBound(@NotNull TypeArgumentMarker type);

    /**
     * Marked non-null, unlike getLowerBound at the end of the interface, which has no annotation
     * on its result.
     */
    @NotNull
    SimpleType getLowerBoundIfFlexible(@NotNull BoundedType type);

    ClassifierTypeDesc getCaptureTypeOf(@NotNull CaptureSource subType);

    boolean isTypeAliasSubtype(@NotNull TypeArgumentMarker type);

    boolean isErrorType(@NotNull TypeArgumentMarker type);

    @NotNull
    TextNode getFlexibleBounds(@NotNull TypeArgumentMarker type);

    /**
     * Unannotated result, so null is allowed here as well.
     */
    SchedulerHook getAnnotationsOf(@NotNull KotlinType type);

    SimpleType getSubstitution(@NotNull TypeArgumentMarker type);

    void registerConstructor(@NotNull KotlinType builtInClassDescriptor, @NotNull TypeCheckerLeafTypes intClass);

    /**
     * Only the first parameter is marked non-null; the second carries no annotation.
     */
    boolean isSubtypeOfConstructor(@NotNull ConstructorParameter thisClass, TypeCheckerLeafTypes inSuperType);
    boolean isUninhabited(@NotNull KotlinType type);
    @NotNull
    ArgumentEntry getTypeArgumentAt(@NotNull ConstructorRef type, int index);
    /**
     * Counts on ConstructorRef, the same receiver that getTypeArgumentAt indexes; the signature
     * places no range on that index.
     */
    int getParameterCountOf(@NotNull ConstructorRef functionType);
    boolean isCapturedArgument(@NotNull ArgumentEntry memberScope);
    boolean isIntegerType(@NotNull KotlinType restrictedTypeDescriptors);
    @NotNull
    CaptureResult captureFromArguments(@NotNull KotlinType type);
    /**
     * Both collection-returning methods are marked non-null.
     */
    @NotNull
    Collection<TypeArgumentMarker> getAllSupertypes(@NotNull KotlinType classType);
    @NotNull
    SimpleType getFlexibleType(@NotNull BoundedType type);
    @NotNull
    TextNode getCapturedTypeOf(@NotNull ArgumentEntry typeArgument);
    boolean isCapturedType(@NotNull KotlinType foregroundIntent);
    /**
     * Takes a raw ArrayList, so element types are not checked at compile time.
     */
    @NotNull
    TextNode getIntersection(@NotNull ArrayList types);
    boolean isDenotable(@NotNull KotlinType type);
    /**
     * Counts on TypeArgumentMarker, the receiver that getArgumentAt indexes.
     */
    int getArgumentCount(@NotNull TypeArgumentMarker memberScope);
    /**
     * Counts on TypeCheckerLeafTypes, the receiver that getParameter indexes.
     */
    int getParameterCount(@NotNull TypeCheckerLeafTypes kotlinVertical);
    @NotNull
    Collection<TypeArgumentMarker> getPossibleSubtypes(@NotNull TypeCheckerLeafTypes type);
    @NotNull
    SubstitutionInfo getArgumentsOf(@NotNull ConstructorParameter type);
    /**
     * Unannotated result, so it may be null.
     */
    TextNode getBoundaryType(@NotNull SchedulerHook argument);
    @NotNull
    SuperTypeSet getSuperTypes(@NotNull TypeArgumentMarker type);
    @NotNull
    ClassDescriptorLike getSubtypeRepresentative(@NotNull TypeArgumentMarker type);
    @NotNull
    SimpleType createCaptured(@NotNull CaptureSource it);
    boolean isCapturedSubtype(@NotNull KotlinType fromType);
    boolean isPrimitiveType(@NotNull SchedulerHook restrictedTypeDescriptors);
    boolean isNothingConstructor(@NotNull TypeCheckerLeafTypes typeConstructor);
    boolean isInlineClass(@NotNull KotlinType type);
    boolean isPrimitiveArray(@NotNull KotlinType type);
    boolean isFinalClass(@NotNull TypeCheckerLeafTypes typeConstructor);
    boolean isAbstractClass(@NotNull TypeCheckerLeafTypes typeConstructor);
    boolean isInterfaceClass(@NotNull TypeCheckerLeafTypes typeConstructor);
    boolean isTypeVariable(@NotNull TypeCheckerLeafTypes receiver);
    boolean isTypeConstructor(@NotNull TypeCheckerLeafTypes receiver);
    boolean isRawType(@NotNull SchedulerHook restrictedTypeDescriptors);
    boolean areEqualTypeConstructors(@NotNull TypeCheckerLeafTypes first, @NotNull TypeCheckerLeafTypes second);
    @NotNull
    ConstructorParameter getParameter(@NotNull TypeCheckerLeafTypes typeConstructor, int index);
    boolean isMarkedNullable(@NotNull TypeCheckerLeafTypes typeConstructor);
    /**
     * Takes the wanted nullability as an explicit flag, whereas getMarkedNullable takes only the
     * type.
     */
    @NotNull
    SimpleType withNullability(@NotNull KotlinType type, boolean nullable);
    @NotNull
    SimpleType getMarkedNullable(@NotNull TypeArgumentMarker type);
    /**
     * Unannotated result, so it may be null.
     */
    SimpleType getLowerBound(@NotNull KotlinType type);
}
