package unnamed

/** Told once the splash flow has finished (result is always null). */
interface FinishCallback : Callback<Void>
