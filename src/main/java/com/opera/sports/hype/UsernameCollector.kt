/*
 * Copies each non-null user's name into the fragment's name view. It skips nulls, and skips
 * setText when the shown text already matches.
 */
package com.opera.sports.hype

import android.text.TextUtils
import kotlinx.coroutines.flow.FlowCollector
import unnamed.User

class UsernameCollector(private val fragment: HypeAccountFragment) : FlowCollector<User?> {
    override suspend fun emit(value: User?) {
        if (value == null) return
        fragment.views.name.apply {
            if (!TextUtils.equals(value.name, text)) {
                setText(value.name)
            }
        }
    }
}
