/*
 * Logging tag for input merging, built by WorkerLogger.tagWithPrefix and exposed to Java as a
 * static field.
 */
package unnamed

object InputMergerTags {
    @JvmField
    val TAG: String = WorkerLogger.tagWithPrefix("InputMerger")
}
