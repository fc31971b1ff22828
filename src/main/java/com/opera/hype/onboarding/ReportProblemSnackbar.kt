/*
 * Adds a report-problem action to a snackbar. A tap runs a ViewClickHandler built with the profile
 * fragment and 3.
 */
package com.opera.hype.onboarding

import com.google.android.material.snackbar.Snackbar
import com.opera.app.sports.R
import unnamed.ViewClickHandler

class ReportProblemSnackbar(
    private val fragment: ProfileFragment,
) : (Snackbar) -> Unit {
    override fun invoke(snackbar: Snackbar) {
        snackbar.setAction(R.string.hype_onboarding_report_problem, ViewClickHandler(fragment, 3))
    }
}
