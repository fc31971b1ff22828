package com.opera.hype.chat

import kotlinx.coroutines.flow.Flow as v33
import kotlinx.coroutines.flow.FlowCollector as w33
import unnamed.ChatInfo as Account

/**
 * Passes each upstream account on as its id; a null account becomes null.
 */
class MappedChatPostFlow(private val upstream: v33<Account?>) : v33<String?> {
    override suspend fun collect(collector: w33<String?>) {
        return upstream.collect(MappedChatPostCollector(collector))
    }

    class MappedChatPostCollector(private val downstream: w33<String?>) :
        w33<Account?> {
        override suspend fun emit(value: Account?) {
            return downstream.emit(value?.id)
        }
    }
}
