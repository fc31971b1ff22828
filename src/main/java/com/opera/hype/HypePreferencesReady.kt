package com.opera.hype

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Runs [block] in [scope] once an account is logged in (the "user" preference non-empty): at once
 * when it already is, else when the account is stored.
 */
fun HypePreferences.launchWhenReady(scope: CoroutineScope, block: suspend () -> Unit): Job =
    scope.launch {
        observePreference("user") { it.getString("user", "") }.first { !(it as String?).isNullOrEmpty() }
        block()
    }
