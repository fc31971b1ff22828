package com.opera.hype.net

import unnamed.ChatInfo

/**
 * Accounts match only when both id and password are equal; other fields are ignored.
 */
object AccountEqualityFunction : (ChatInfo?, ChatInfo?) -> Boolean {
    override fun invoke(acc1: ChatInfo?, acc2: ChatInfo?) : Boolean {
        if (acc1?.id != acc2?.id) return false
        if (acc1?.password != acc2?.password) return false
        return true
    }
}
