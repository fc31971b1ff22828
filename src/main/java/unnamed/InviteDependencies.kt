package unnamed

/** The providers (DependencyProvider) an invite-to-chat view model is built from. */
class InviteDependencies(val userManagerProvider: Any, val chatManagerProvider: Any)
