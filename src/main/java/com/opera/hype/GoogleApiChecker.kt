/*
 * Checks whether Google Play services can be used on the hosting activity and passes the outcome
 * to callback, once for each change to a known value. restore must run first: with a saved bundle
 * it takes back the stored result and pending flag, and with none it runs the check. save writes
 * both values into the outgoing state. When the user can fix the problem, pending is set and
 * GooglePlayErrorDialog is shown; on dismissal the dialog reaches the checker through the
 * activity's Provider and reports false if the checker is still pending.
 */
package com.opera.hype

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import unnamed.DebugAssert

class GoogleApiChecker(
    val activity: FragmentActivity,
    val callback: (Boolean) -> Unit
) {
    /**
     * Null means no outcome yet; updateResult never passes null to callback.
     */
    var lastResult: Boolean? = null
    var pending = false

    init {
        DebugAssert.assertThat(activity is Provider, "Must be of type " + Provider::class.java)
    }

    /**
     * Calls back only when the value changes to a non-null one: with lastResult true,
     * updateResult(true) does nothing, and updateResult(null) clears it without a callback.
     */
    fun updateResult(result: Boolean?) {
        if (lastResult != result) {
            lastResult = result
            result?.let(callback::invoke)
        }
    }

    /**
     * Takes back the state [save] kept; without one (a fresh start) checks Google Play services:
     * available reports true; a problem the user can fix shows GooglePlayErrorDialog and waits;
     * any other reports false.
     */
    fun restore(savedState: Bundle?) {
        if (savedState != null) {
            // A restored error dialog is still waiting when pending; its dismissal reports.
            pending = savedState.getBoolean(KEY_PENDING)
            if (savedState.containsKey(KEY_RESULT)) updateResult(savedState.getBoolean(KEY_RESULT))
            return
        }
        val googleApi = GoogleApiAvailability.getInstance()
        val code = googleApi.isGooglePlayServicesAvailable(activity)
        when {
            code == ConnectionResult.SUCCESS -> updateResult(true)
            googleApi.isUserResolvableError(code) -> {
                pending = true
                GooglePlayErrorDialog().apply { arguments = Bundle().apply { putInt("code", code) } }
                    .show(activity.supportFragmentManager, null)
            }
            else -> updateResult(false)
        }
    }

    fun save(outState: Bundle) {
        // Stored only when known, so the containsKey check in restore keeps "no result yet" apart
        // from false.
        lastResult?.let { outState.putBoolean(KEY_RESULT, it) }
        outState.putBoolean(KEY_PENDING, pending)
    }

    class GooglePlayErrorDialog : DialogFragment() {
        override fun onDismiss(dialog: DialogInterface) {
            super.onDismiss(dialog)
            val checker = (activity as Provider).googleApiChecker
            // The check and reset let only the first dismissal while pending report false.
            if (checker.pending) {
                checker.pending = false
                checker.updateResult(false)
            }
        }

        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            val googleApi = GoogleApiAvailability.getInstance()
            val requestCode = 1
            val code = arguments?.getInt("code") ?: ConnectionResult.SERVICE_MISSING
            return googleApi.getErrorDialog(requireActivity(), code, requestCode, null)!!
        }
    }

    companion object {
        private const val KEY_RESULT = "google-api-checker-result"
        private const val KEY_PENDING = "google-api-checker-pending"
    }

    interface Provider {
        val googleApiChecker: GoogleApiChecker
    }
}
