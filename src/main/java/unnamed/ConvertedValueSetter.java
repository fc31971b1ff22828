/*
 * Converts a RawValue with ValueConverter and stores the result in the owner holder's value field.
 * accept throws ClassCastException for any other value.
 */
package unnamed;

public final class ConvertedValueSetter implements ValueAcceptor {
    public final ValueHolder owner;

    public ConvertedValueSetter(ValueHolder owner) {
        this.owner = owner;
    }

    @Override
    public final void accept(Object value) {
        RawValue rv = (RawValue) value;
        ValueHolder vh = this.owner;
        // Throws NullPointerException if owner is null, before any conversion.
        vh.getClass();
        vh.value = ValueConverter.convert(rv);
    }
}
