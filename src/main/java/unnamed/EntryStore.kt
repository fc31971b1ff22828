/*
 * Declares the persistence operations for User entries that a subclass must supply, and builds
 * open helpers on top of them. These helpers batch-process stored names, subtract known names,
 * place an entry in the first free numbered slot, accept a newer presentation for an existing
 * user, and keep or reject entries according to per-entry numbers from queryStatuses. The helpers
 * keep no state of their own; each one reads through the abstract calls and writes back through
 * them.
 */
package unnamed

import android.database.sqlite.SQLiteConstraintException
import com.opera.hype.user.protocol.UserPresentation
import kotlinx.coroutines.flow.Flow

abstract class EntryStore {
    abstract fun getEntries(): ArrayList<User>
    abstract fun observeEntries(): Flow<List<User>>
    abstract suspend fun saveEntry(entry: User)
    abstract suspend fun checkCount(entry: User): Int
    abstract suspend fun findEntry(name: String): User?
    abstract suspend fun updateAvatar(id: String, avatar: String?)
    abstract suspend fun updateIdentityKey(id: String, identityKey: String?): Int
    abstract fun observeUsersWithoutSlot(): Flow<List<User>>
    abstract suspend fun insertName(name: String, position: Int)
    abstract suspend fun updateName(id: String, name: String?)
    abstract suspend fun loadNames(limit: Int): List<String>
    abstract suspend fun processName(name: String)
    abstract suspend fun queryStatuses(entries: List<User>): List<Number>
    abstract suspend fun applyRejects(entries: List<User>)
    abstract suspend fun loadKnown(): Iterable<String>
    abstract suspend fun removeKnown(names: List<String>)
    abstract suspend fun addRecord(name: String, flags: Flags): Int
    abstract suspend fun deleteById(id: String): Int
    abstract fun searchUsers(name: String): Flow<List<User>>
    abstract fun observeUsers(): Flow<List<User>>
    abstract fun observeUser(id: String): Flow<User?>
    abstract fun observeUserWithContact(id: String): Flow<UserWithContact?>

    /**
     * The result counts only names whose processName call finished. A SQLiteConstraintException
     * skips that name, and any other exception propagates. For example, five names with one
     * constraint failure return 4.
     */
    open suspend fun processAll(limit: Int): Int {
        val names = loadNames(limit)
        var processed = 0
        for (name in names) {
            try {
                processName(name)
                processed++
            } catch (e: SQLiteConstraintException) {
                // Names that violate a constraint are skipped
            }
        }
        return processed
    }

    open suspend fun excludeKnown(names: List<String>): List<String> {
        val known = loadKnown()
        // This is a set difference: it drops every occurrence of a known name and keeps duplicates
        // of unknown names in their original order.
        val filteredN = names - known.toSet()
        removeKnown(filteredN)
        return filteredN
    }

    open suspend fun insertIntoSlot(entry: User): List<User>? {
        val current = getEntries().toMutableList()

        // First gap in the ordered positions; a full run of 9 or more leaves no slot
        val iterator = current.iterator()
        var freeSlot = 0
        while (true) {
            if (!iterator.hasNext()) {
                if (freeSlot >= 9) {
                    freeSlot = -1
                }
                break
            }
            val slot = iterator.next().slot
            if (slot > freeSlot) break
            freeSlot = slot + 1
        }

        if (freeSlot < 0) {
            return null
        }
        val pos = freeSlot

        insertName(entry.id, pos)
        val updated = entry.copy(slot = pos)
        // The list index equals the slot here, so [0,1,3] with pos 2 becomes [0,1,2,3].
        current.add(pos, updated)
        return current
    }

    open suspend fun matchUser(trigger: String, userPres: UserPresentation): Pair<User, User>? {
        val existing = findEntry(trigger) ?: return null
        if (existing.isReadOnly()) return null
        
        val incomingInfo = existing.withPresentation(userPres)
        
        // Equal versions are rejected too, so only a strictly newer presentation goes on to
        // checkCount.
        if (existing.presentationVersion >= incomingInfo.presentationVersion) return null
        
        // The pair (old, new) is returned only when checkCount reports a positive count.
        if (checkCount(incomingInfo) > 0) {
            return Pair(existing, incomingInfo)
        }
        return null
    }

    open suspend fun prepareNewEntry(entry: User): List<User> {
        DebugAssert
        
        insertName(entry.id, -1)
        // The list returned is a new getEntries read taken after the insert.
        return getEntries()
    }

    open suspend fun filterRejectedList(entries: ArrayList<User>) {
        filterRejected(entries)
    }

    private suspend fun filterRejected(entries: List<User>) {
        val results = queryStatuses(entries)
        // A size mismatch returns without calling applyRejects.
        if (results.size != entries.size) {
            DebugAssert
            return
        }
        
        val rejected = mutableListOf<User>()
        for ((idx, res) in results.withIndex()) {
            // Any negative status marks the entry as rejected. For example, statuses [3,-1,0] pass
            // only the second entry on.
            val isWinner = res.toLong() < 0
            if (isWinner) {
                rejected.add(entries[idx])
            }
        }

        if (rejected.isNotEmpty()) {
            applyRejects(rejected)
        }
    }

    open suspend fun filterNames(names: List<String>): List<String> {
        val entries = names.map { User(it) }
        val filtered = keepAccepted(entries)
        return filtered.map { it.id }
    }

    private suspend fun keepAccepted(entries: List<User>): List<User> {
        val results = queryStatuses(entries)
        val accepted = mutableListOf<User>()
        for ((idx, entry) in entries.withIndex()) {
            // Only exactly -1 is dropped, so [-1,-2,5] keeps the second and third entries. This
            // indexing expects at least one result per entry.
            val status = results[idx].toLong()
            if (status != -1L) {
                accepted.add(entry)
            }
        }
        return accepted
    }
}
