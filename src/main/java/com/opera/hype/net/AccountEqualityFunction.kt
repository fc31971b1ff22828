package com.opera.hype.net

import unnamed.Account

/**
 * Accounts match only when both id and password are equal; other fields are ignored.
 */
object AccountEqualityFunction : (Account?, Account?) -> Boolean {
    override fun invoke(acc1: Account?, acc2: Account?) : Boolean {
        if (acc1?.id != acc2?.id) return false
        if (acc1?.password != acc2?.password) return false
        return true
    }
}
