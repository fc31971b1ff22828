/*
 * Abstract ProtoParser base whose static initializer calls ProtoInitializer.initialize() when the
 * class first loads.
 */
package unnamed;

public abstract class ProtoMessageBase<MessageType extends ProtoMessage> implements ProtoParser<MessageType> {
    static {
        ProtoInitializer.initialize();
    }
}
