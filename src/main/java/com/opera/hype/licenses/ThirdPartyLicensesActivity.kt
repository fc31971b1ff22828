/*
 * Shows the third-party licenses screen after injecting its dependencies; navigating up closes the
 * activity instead of going to a parent screen.
 */
package com.opera.hype.licenses

import android.os.Bundle
import com.opera.app.sports.R
import com.opera.hype.HypeActivity
import unnamed.AppComponentHolder

class ThirdPartyLicensesActivity : HypeActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        AppComponentHolder.component().injectThirdPartyLicensesActivity(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.hype_third_party_licenses_activity)
    }

    override fun onSupportNavigateUp() = false.also {
        finish()
    }
}
