package com.opera.hype

import java.util.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import unnamed.HypeDatabaseFillerGenerateUsers
import unnamed.UuidTokenGenerator
import unnamed.fillMessages
import unnamed.generateChats
import unnamed.generateMessages

/**
 * The debug filler behind MainActivity's FILL_DB extra: generated users, one-on-one chats, group
 * chats and clubs, then the given number of messages spread over them, written to the database.
 */
class HypeDatabaseFiller(
    val db: HypeDatabase,
    private val scope: CoroutineScope,
) : HypeDatabase.CounterLimiter {

    val random: Lazy<Random> = lazy { Random() }

    override fun evaluate(counters: HypeDatabase.CounterLimiter.Counters): Job = scope.launch(Dispatchers.IO) {
        val users = HypeDatabaseFillerGenerateUsers(counters.users, this@HypeDatabaseFiller).run().toList()
        val userDao = db.getSettingsDao()
        users.forEach { userDao.saveEntry(it) }
        val chats = generateChats(counters.chats, UuidTokenGenerator(this@HypeDatabaseFiller, "u"), "").toList() +
            generateChats(counters.mucs, UuidTokenGenerator(this@HypeDatabaseFiller, "c"), "").toList() +
            generateChats(counters.clubs, UuidTokenGenerator(this@HypeDatabaseFiller, "Cl"), "").toList()
        if (chats.isEmpty() || users.isEmpty()) return@launch
        db.getChatDao().insertChats(chats)
        fillMessages(this@HypeDatabaseFiller, generateMessages(counters.messages, chats, users).toList())
    }
}
