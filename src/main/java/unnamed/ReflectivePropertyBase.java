/*
 * Property reference base. Its getter comes from the reflected object, and invoke forwards to get
 * on this instance. getReflected asks ClassNames.factory for the property form of this reference.
 */
package unnamed;

public abstract class ReflectivePropertyBase extends PropertyReferenceBase implements ReadableProperty {

    public ReflectivePropertyBase() {
    }

    @Override
    public final ReadableProperty.Getter getGetter() {
        return ((ReadableProperty) reflected()).getGetter();
    }


    @Override
    public final Object invoke(Object obj) {
        // Subclasses must also implement GettableProperty, or this cast throws ClassCastException.
        return ((GettableProperty) this).get(obj);
    }

    @Override
    public final ReflectedCallable getReflected() {
        return ClassNames.factory.property(this);
    }

    public ReflectivePropertyBase(Object obj, Class cls, String str, String str2, int i) {
        super(obj, cls, str, str2, i);
    }
}
