/*
 * Gson adapter factory that returns its NumberTypeAdapter only when the raw type is exactly
 * Number. For any other type, including subclasses such as Integer, it returns null.
 */
package unnamed;

public final class NumberTypeAdapterFactory implements TypeAdapterFactory {

    public final NumberTypeAdapter numberAdapter;

    public NumberTypeAdapterFactory(NumberTypeAdapter numberTypeAdapter) {
        this.numberAdapter = numberTypeAdapter;
    }

    @Override
    public final <T> AbstractBase<T> create(Gson gson, TypeToken<T> typeToken) {
        return typeToken.getRawType() == Number.class ? (AbstractBase<T>) this.numberAdapter : null;
    }
}
