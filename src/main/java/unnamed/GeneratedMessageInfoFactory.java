/*
 * Supplies MessageInfo only for subclasses of GeneratedMessageLite, building it through the
 * default instance's BUILD_MESSAGE_INFO dynamic method. isSupported applies the same check, so a
 * caller can test a type before calling getMessageInfo, which throws for anything else.
 */
package unnamed;

public final class GeneratedMessageInfoFactory implements MessageInfoProvider {

    /**
     * Shared instance; the class keeps no per-instance state.
     */
    public static final GeneratedMessageInfoFactory instance = new GeneratedMessageInfoFactory();

    @Override
    public final MessageInfo getMessageInfo(Class<?> messageType) {
        if (GeneratedMessageLite.class.isAssignableFrom(messageType)) {
            try {
                Class subclass = messageType.asSubclass(GeneratedMessageLite.class);
                return (MessageInfo)GeneratedMessageLite.getDefaultInstance(subclass).dynamicMethod(GeneratedMessageLite.MethodToInvoke.BUILD_MESSAGE_INFO);
            } catch (Exception e) {
                // Any failure while building is rethrown unchecked, with the type's name in the
                // message.
                throw new RuntimeException("Unable to get message info for " + messageType.getName(), e);
            }
        } else {
            throw new IllegalArgumentException("Unsupported message type: " + messageType.getName());
        }
    }

    @Override
    public final boolean isSupported(Class<?> messageType) {
        return GeneratedMessageLite.class.isAssignableFrom(messageType);
    }
}
