package unnamed;

/**
 * What a push channel's sync asks of its token store.
 */
public enum RegistrationAction {
    REGISTER,
    UNREGISTER
}
