/*
 * Keeps an in-memory list of command tasks and stores the non-transient ones through RecordDao as
 * JSON arguments keyed by a serial, while transient ones live only in memory. Stored records are
 * loaded lazily once by restore, which add and removeById call before touching persisted commands.
 * After every change, transientFlow publishes whether the list holds any non-transient command.
 */
package com.opera.hype.net

import com.google.gson.Gson
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import unnamed.CommandFactory
import unnamed.CommandQueue
import unnamed.CommandRecord
import unnamed.PriorityCommandTask
import unnamed.RecordDao
import javax.inject.Provider

internal class PersistedQueue(
    private val dao: Provider<RecordDao>,
    private val gson: Gson,
    private val commandFactory: CommandFactory
) : CommandQueue {

    /**
     * This list mixes transient tasks and restored or added persisted tasks in insertion order.
     */
    private val items: ArrayList<PriorityCommandTask<Any>> = ArrayList()
    private var loaded = false

    private val hasTransientState = MutableStateFlow(false)
    private val hasTransientFlow = hasTransientState.asStateFlow()
    override val transientFlow: StateFlow<Boolean>
        get() = hasTransientFlow

    override suspend fun removeById(id: Long): PriorityCommandTask<Any>? {
        // Restoring first makes stored commands findable, and only the first task with a matching
        // id is removed.
        restore()

        val i = items.indexOfFirst { it.id == id }
        if (i < 0) return null

        val task = items.removeAt(i)
        if (!task.command.isTransient) {
            // Persisted commands also drop their stored record
            dao.get().deleteBySerial(task.command.serial)
        }
        updateHasTransient()
        return task
    }

    override suspend fun add(command: PriorityCommandTask<Any>) {
        // Transient commands are kept in memory only
        if (command.command.isTransient) {
            // This path skips restore, so transient tasks can be in the list before loading, and
            // stored records are appended after them.
            items.add(command)
            updateHasTransient()
            return
        }
        restore()
        val record = CommandRecord(
            command.command.name,
            gson.toJson(command.command.args),
            command.command.serial
        )
        // The serial returned by the store is written back so that removeById can later delete
        // this record.
        val serial = dao.get().insert(record)
        command.command.serial = serial
        items.add(command)
        updateHasTransient()
    }

    override suspend fun restore(): ArrayList<PriorityCommandTask<Any>> {
        if (loaded) return items
        val commands = dao.get().getAll()
        // The second check covers a restore that finished while getAll was suspended, so records
        // are not added twice.
        if (loaded) return items

        for (record in commands) {
            val request = commandFactory.createFromRecord(record)
            // Records that the factory cannot rebuild are left out of the list.
            if (request != null) {
                val priorityCommand = commandFactory.wrapRequest(request)
                // The stored serial is copied back so that a later removal deletes the matching
                // row.
                priorityCommand.command.serial = record.serial
                items.add(priorityCommand)
            }
        }
        loaded = true
        // transient commands could be already in the queue by the moment of the call
        updateHasTransient()
        return items
    }

    /**
     * Neither the store nor restore is touched here, and the removed tasks are returned in list
     * order.
     */
    override fun removeTransient(): ArrayList<PriorityCommandTask<Any>> {
        val items = this.items
        val toRemove = ArrayList<PriorityCommandTask<Any>>()
        items.forEach { task ->
            if (task.command.isTransient) toRemove.add(task)
        }
        items.removeAll(toRemove)
        updateHasTransient()
        return toRemove
    }

    // True while the queue holds at least one non-transient command
    private fun updateHasTransient() {
        hasTransientState.value = items.any { task -> !task.command.isTransient }
    }

    override fun toString(): String {
        return "PersistedQueue(loaded=$loaded, list=$items)"
    }

}
