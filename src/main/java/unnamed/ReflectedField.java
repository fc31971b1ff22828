/*
 * Field accessor whose get and set delegate to the inherited getter and setter through their call
 * method.
 */
package unnamed;

public final class ReflectedField extends FieldAccessor {
    public ReflectedField(DeclarationContainer owner, String name, String signature) {
        // owner must also be a ClassBasedContainer, or the cast throws ClassCastException before
        // super runs.
        super(CallableRef.Holder.INSTANCE, ((ClassBasedContainer) owner).getJavaClass(), name, signature, !(owner instanceof DeclarationContainer) ? 1 : 0);
    }

    public ReflectedField(Class clazz, String name, String signature, int flags) {
        super(CallableRef.Holder.INSTANCE, clazz, name, signature, flags);
    }

    @Override
    public final void set(Object receiver, Object value) {
        this.getSetter().call(receiver, value);
    }

    @Override
    public final Object get(Object receiver) {
        return this.getGetter().call(receiver);
    }
}
