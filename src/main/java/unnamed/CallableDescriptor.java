/*
 * Describes a callable declaration. It exposes the callable's return type, type parameters, value
 * parameters, context receivers, the declarations it overrides, and the original it derives from.
 * Arbitrary extra data is attached through typed keys.
 */
package unnamed;

import java.util.Collection;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public abstract interface CallableDescriptor
  extends VisibleDeclaration, NonRootDeclaration, ViewModelCreator<CallableDescriptor>
{
  /**
   * Because the key carries the type V, callers get a value of V back without a cast.
   */
  public abstract <V> V getUserData(UserDataKey<V> paramUserDataKey);
  
  public abstract ReceiverParameter m0();
  
  @NotNull
  public abstract CallableDescriptor getOriginal();
  
  public abstract TypeRef getReturnType();
  
  @NotNull
  public abstract List<ClassifierTypeDesc> getTypeParameters();
  
  @NotNull
  public abstract List<ReceiverParameter> getContextReceiverParameters();
  
  public abstract ReceiverParameter r0();
  
  @NotNull
  public abstract Collection<? extends CallableDescriptor> getOverriddenDescriptors();
  
  @NotNull
  public abstract List<ValueParameter> getValueParameters();
  
  public abstract boolean L();
  
  /**
   * Serves only as a typed marker; instances are used as lookup keys for getUserData.
   */
  public static abstract interface UserDataKey<V> {}
}
