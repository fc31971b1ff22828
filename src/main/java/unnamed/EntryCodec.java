/*
 * Abstract contract for reaching and changing the extension field set behind a message object.
 * Read-only and mutable accessors are separate, and ensureMutable, makeImmutable and clearFields
 * change that set's state, leaving each subclass to decide how an Object maps to its fields.
 */
package unnamed;

import java.util.Map;

public abstract class EntryCodec<T extends ExtensionFieldSet.Descriptor<T>> {
    public abstract void serializeEntry(Map.Entry entry);

    public abstract GeneratedProto.Extension findExtension(ExtensionLookup lookup, ProtoMessage message, int number);

    public abstract ExtensionFieldSet<T> getFields(Object obj);

    public abstract ExtensionFieldSet<T> getMutableFields(Object obj);

    public abstract boolean hasFields(ProtoMessage message);

    public abstract void makeImmutable(Object obj);

    public abstract Object unwrap(Object obj);

    public abstract void ensureMutable(Object obj);

    public abstract void clearFields(Object obj);

    public abstract void parseEntry(Map.Entry entry);
}
