package com.opera.hype.chat

import unnamed.Account
import unnamed.v33
import unnamed.w33

/**
 * Passes each upstream account on as its id; a null account becomes null.
 */
class MappedChatPostFlow(private val upstream: v33<Account?>) : v33<String?> {
    override suspend fun b(collector: w33<String?>) {
        return upstream.b(MappedChatPostCollector(collector))
    }

    class MappedChatPostCollector(private val downstream: w33<String?>) :
        w33<Account?> {
        override suspend fun a(value: Account?) {
            return downstream.a(value?.id)
        }
    }
}
