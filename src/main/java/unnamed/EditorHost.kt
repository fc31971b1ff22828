package unnamed

/** The activity or fragment that hosts an image editor screen. */
interface EditorHost
