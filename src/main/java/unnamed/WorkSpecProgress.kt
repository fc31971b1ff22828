/*
 * Pairs a work spec id with its progress object.
 */
package unnamed

class WorkSpecProgress(val workSpecId: String, val progress: androidx.work.b)
