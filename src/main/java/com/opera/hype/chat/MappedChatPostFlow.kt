/*
 * Turns a flow of accounts that may be null into a flow of their ids. Collecting it collects the
 * upstream, and each account is sent on as its id, or as null when the account is null.
 */
package com.opera.hype.chat

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.Account

class MappedChatPostFlow(private val upstream: Flow<Account?>) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        return upstream.collect(MappedChatPostCollector(collector))
    }

    class MappedChatPostCollector(private val downstream: FlowCollector<String?>) :
        FlowCollector<Account?> {
        override suspend fun emit(value: Account?) {
            return downstream.emit(value?.id)
        }
    }
}
