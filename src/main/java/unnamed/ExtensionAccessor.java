/*
 * Adapts extendable lite protobuf messages to the ExtensionSchema operations: finding a registered
 * extension by containing type and field number, reading a message's extension FieldSet, and
 * freezing that set. getMutableExtensions and makeImmutable share the FieldSet's isImmutable flag,
 * which makes the set copy-on-write: once it is frozen, the next mutable request swaps in a clone.
 */
package unnamed;

import java.util.Map;

public final class ExtensionAccessor extends ExtensionSchema<GeneratedMessageLite.ExtensionDescriptor> {

    @Override
    public final void a(Map.Entry entry) {
        ((GeneratedMessageLite.ExtensionDescriptor) entry.getKey()).getClass();
    }

    @Override
    public final GeneratedMessageLite.GeneratedExtension findExtensionByNumber(ExtensionRegistryLite registry, MessageLite defaultInstance, int number) {
        // The registry is keyed by the pair of default instance and number, so the same number on
        // different message types stays distinct. get returns null when nothing is registered for
        // the pair.
        ExtensionRegistryLite.ObjectIntPair key = new ExtensionRegistryLite.ObjectIntPair(defaultInstance, number);
        return registry.extensionsByNumber.get(key);
    }

    @Override
    public final FieldSet<GeneratedMessageLite.ExtensionDescriptor> getExtensions(Object message) {
        return ((GeneratedMessageLite.ExtendableMessage) message).extensions;
    }

    @Override
    public final FieldSet<GeneratedMessageLite.ExtensionDescriptor> getMutableExtensions(Object message) {
        GeneratedMessageLite.ExtendableMessage extendable = (GeneratedMessageLite.ExtendableMessage) message;
        FieldSet extensions = extendable.extensions;
        // Cloning replaces the message's set, so the frozen set, which may be shared, is left as
        // it was.
        if (extensions.isImmutable) {
            extendable.extensions = extensions.clone();
        }

        return extendable.extensions;
    }

    @Override
    public final boolean hasExtensions(MessageLite message) {
        return message instanceof GeneratedMessageLite.ExtendableMessage;
    }

    @Override
    public final void makeImmutable(Object message) {
        FieldSet extensions = ((GeneratedMessageLite.ExtendableMessage) message).extensions;
        // The flag check makes repeated calls harmless.
        if (!extensions.isImmutable) {
            extensions.fields.makeImmutable();
            extensions.isImmutable = true;
        }

    }

    @Override
    public final Object g(Object value) {
        GeneratedMessageLite.GeneratedExtension extension = (GeneratedMessageLite.GeneratedExtension) value;
        throw null;
    }

    @Override
    public final void h(Object value) {
        GeneratedMessageLite.GeneratedExtension extension = (GeneratedMessageLite.GeneratedExtension) value;
        throw null;
    }

    @Override
    public final void i(Object value) {
        GeneratedMessageLite.GeneratedExtension extension = (GeneratedMessageLite.GeneratedExtension) value;
        throw null;
    }

    @Override
    public final void j(Map.Entry entry) {
        ((GeneratedMessageLite.ExtensionDescriptor) entry.getKey()).getClass();
        throw null;
    }
}
