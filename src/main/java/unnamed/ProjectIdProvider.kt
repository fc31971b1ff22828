package unnamed

/** The project id the config service is asked for; empty when the chat uses the stored server only. */
class ProjectIdProvider(val projectId: String)
