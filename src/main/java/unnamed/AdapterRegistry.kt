/*
 * Keeps a session factory and a map keyed by BuilderFactory whose entries wrap a session, each
 * with a state starting at 0.
 */
package unnamed

class AdapterRegistry(
    val factory: (BuilderFactory<*>, SessionConfig) -> Session?
) : AdapterHost {
    val adapters = AdapterMap<BuilderFactory<*>, AdapterEntry<*>>()

    inner class PluginContext(
        val plugin: BuilderFactory<*>
    ) : SessionConfig

    inner class AdapterEntry<T : Session>(
        val adapter: T
    ) {
        val state = EntryState(0)
    }
}
