/*
 * Keeps one WorkRecord per generational work id, and every method holds lock while reading or
 * changing the map.
 */
package unnamed

class WorkTaskStore {
    val lock = Any()
    val tasks = mutableMapOf<WorkGenerationalId, WorkRecord>()

    fun remove(id: WorkGenerationalId): WorkRecord? {
        synchronized(lock) { return tasks.remove(id) }
    }

    fun getOrCreate(id: WorkGenerationalId): WorkRecord {
        synchronized(lock) {
            // Repeated calls with the same id return the same record.
            return tasks.getOrPut(id) { WorkRecord(id) }
        }
    }

    fun contains(id: WorkGenerationalId): Boolean {
        synchronized(lock) { return id in tasks }
    }

    fun removeByWorkSpecId(workSpecId: String): List<WorkRecord> {
        synchronized(lock) {
            // filter builds a separate map first, so removing from tasks in onEach does not
            // disturb iteration; every generation of the work spec id is removed.
            return tasks.filter { it.key.workSpecId == workSpecId }
                .onEach { tasks.remove(it.key) }
                .map { it.value }
        }
    }
}
