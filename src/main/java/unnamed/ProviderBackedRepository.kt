package unnamed

import javax.inject.Provider

/** A value behind its provider, as a dependency of its own (ServiceFactory5 kind 7). */
class ProviderBackedRepository(@JvmField val provider: Provider<*>)
