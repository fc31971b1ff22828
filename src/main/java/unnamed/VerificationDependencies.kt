package unnamed

/** The provider (a DependencyProvider) a verification view model is built from. */
class VerificationDependencies(val contextProvider: Any)
