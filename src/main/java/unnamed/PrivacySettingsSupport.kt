package unnamed

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import com.google.firebase.analytics.FirebaseAnalytics
import com.opera.app.sports.R
import com.opera.app.sports.browser.OpenUrlOperation
import com.opera.app.sports.custom_views.ToggleLayout

/** A click listener that hands every click to [onClick]. */
class DelegatingClickListener(private val onClick: (View) -> Unit) : View.OnClickListener {
    override fun onClick(v: View) = onClick.invoke(v)
}

/**
 * Follows [directions] only while the current destination is [fromDestinationId], so a second tap
 * after the first one navigated away does nothing.
 */
fun navigate(navController: NavController, directions: NavDirections, fromDestinationId: Int) {
    if (navController.currentDestination?.id == fromDestinationId) {
        navController.navigate(directions)
    }
}

/** True when general interest, personalised news and personalised ads are all declined. */
fun AppSettings.allConsentsDeclined(): Boolean =
    !getBoolean("allow_general_interest") && !getBoolean("allow_personalised_news") &&
        !getBoolean("allow_personalised_ads")

/**
 * Stores the personalised ads consent and updates the analytics settings property. With
 * [setPendingUserAction] the change is also recorded as the user's privacy choice.
 */
fun updateConsentAndNotify(ads: Boolean, setPendingUserAction: Boolean = true) {
    AppServices.getConsent().setInt(if (ads) 1 else 0, "allow_personalised_ads")
    if (setPendingUserAction) {
        AppServices.getSharedPreferences(1).edit().putBoolean("accepted_privacy", true).apply()
    }
    AnalyticsLogger.updateBoolSettings()
}

/** Opens the privacy statement in the app's browser. */
fun openPrivacyStatement(context: Context) {
    AnalyticsLogger.logUiClick("profile_privacy_statement", null)
    val url = UrlUtils2.prepareUrl("https://www.vendor.example/privacy")
    EventBus.post(OpenUrlOperation(url, context.getString(R.string.settings_privacy_statement), null, OpenUrlOperation.Origin.DEFAULT))
}

/** Opens the terms of use in the app's browser. */
fun openTermsOfUse(context: Context) {
    AnalyticsLogger.logUiClick("profile_terms", null)
    val url = UrlUtils2.prepareUrl("https://www.vendor.example/terms")
    EventBus.post(OpenUrlOperation(url, context.getString(R.string.settings_terms), null, OpenUrlOperation.Origin.DEFAULT))
}

/**
 * Shows [initialValue] on the row; each click flips it and hands the row and the new value to
 * [consumer].
 */
fun ToggleLayout.bindTo(initialValue: Boolean, consumer: (View, Boolean) -> Unit) {
    setOpened(initialValue)
    setOnClickListener {
        val opened = !state.isOpen
        setOpened(opened)
        consumer(it, opened)
    }
}

/** The privacy choices a privacy policy UI event reports; unset ones are left out. */
class PrivacyPolicyUiEvent {
    var generalInterest: Boolean? = null
    var personalizedNews: Boolean? = null
}

/** Logs a privacy policy UI event with the choices [build] sets. */
fun sendPrivacyPolicyUiEvent(context: Context, build: PrivacyPolicyUiEvent.() -> Unit) {
    val event = PrivacyPolicyUiEvent().apply(build)
    val params = Bundle()
    event.generalInterest?.let { params.putBoolean("general_interest", it) }
    event.personalizedNews?.let { params.putBoolean("personalized_news", it) }
    FirebaseAnalytics.getInstance(context).logEvent("privacy_policy_ui", params)
}
