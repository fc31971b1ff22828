/*
 * Accepts only GeneratedMessage subclasses. It builds their info by asking the type's default
 * instance to run BUILD_MESSAGE_INFO.
 */
package unnamed;

/**
 * Creates {@link MessageInfo} instances for generated message classes.
 */
public final class MessageInfoFactory2 implements MessageInfoFactoryApi {
  public static final MessageInfoFactory2 instance = new MessageInfoFactory2();

  @Override
  public boolean isSupported(Class<?> messageType) {
    return GeneratedMessage.class.isAssignableFrom(messageType);
  }

  @Override
  public MessageInfo messageInfoFor(Class<?> messageType) {
    // Unsupported types fail with IllegalArgumentException before the default instance is looked
    // up.
    if (!GeneratedMessage.class.isAssignableFrom(messageType)) {
      throw new IllegalArgumentException("Unsupported message type: " + messageType.getName());
    }

    try {
      return (MessageInfo)
          GeneratedMessage.defaultInstanceFor(messageType.asSubclass(GeneratedMessage.class))
          .runMethod(GeneratedMessage.MethodToInvoke.BUILD_MESSAGE_INFO);
    } catch (Exception e) {
      // Any failure while building is wrapped in an unchecked exception that names the type.
      throw new RuntimeException("Unable to get message info for " + messageType.getName(), e);
    }
  }
}
