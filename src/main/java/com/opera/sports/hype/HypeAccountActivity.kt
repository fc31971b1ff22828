/*
 * Shows the account screen and closes it as soon as the account state flow emits null. That flow
 * is collected in the activity's lifecycle scope, so collection ends with the activity. Up
 * navigation also just finishes the screen.
 */
package com.opera.sports.hype

import unnamed.AppComponentHolder

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.opera.app.sports.R
import com.opera.hype.HypeActivity
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import unnamed.AccountProvider

class HypeAccountActivity : HypeActivity() {
    @Inject
    lateinit var accountProvider: AccountProvider

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so that accountProvider is set before it is used
        // below.
        AppComponentHolder.component().injectHypeAccountActivity(this)
        hypeUi.setUp()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.apex_hype_account_activity)
        // Close the screen as soon as there is no account
        accountProvider.accountState
            .onEach {
                if (it == null) {
                    finish()
                }
            }.launchIn(lifecycleScope)
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return false
    }
}
