/*
 * Shows the app only after a Google Play services check passes, and closes itself when the check
 * fails. Each incoming intent is read for a stats event, navigation flags, a source name and an
 * external link. On a fresh start, extras for database filling and housekeeping are also acted on.
 * The link is held until handleExternalLink consumes it, and after that first call, later intents
 * trigger it from onNewIntent. Source name and link are saved to instance state and read back when
 * the activity is recreated.
 */
package com.opera.hype

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.lifecycleScope
import com.opera.app.sports.R
import com.opera.hype.navigation.NavHostFragment
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.launch
import unnamed.StatsManager
import unnamed.DestinationListener
import androidx.navigation.NavController
import unnamed.HypeMainActivityBinding
import unnamed.StateStorage
import unnamed.StatsEvent
import unnamed.AppComponentHolder
import dagger.Lazy

/**
 * Hosts the navigation graph in [R.id.content] once Google Play services are available,
 * and finishes otherwise.
 */
class MainActivity : HypeActivity(), GoogleApiChecker.Provider {
    /**
     * The layout is inflated only when the check reports available, so findNavController returns
     * null until this callback has run with true.
     */
    private val googleApiHelper = GoogleApiChecker(this) { available ->
        if (!available) {
            finish()
        } else {
            val binding = HypeMainActivityBinding.inflate(layoutInflater)
            setContentView(binding.root)
            findNavController()?.addOnDestinationChangedListener(DestinationListener(this))
        }
    }

    override val googleApiChecker: GoogleApiChecker
        get() = googleApiHelper

    @Inject lateinit var statsManager: StatsManager
    @Inject lateinit var stateStorage: StateStorage
    @Inject
    @JvmSuppressWildcards
    lateinit var lazyDatabaseFiller: Lazy<HypeDatabase.CounterLimiter>
    @Inject
    @JvmSuppressWildcards
    internal lateinit var lazyHouseKeeping: Lazy<HouseKeeping>
    /**
     * Set on the first handleExternalLink call and never cleared here, so every later onNewIntent
     * launches link handling right away.
     */
    private var externalLinkPending = false
    private var externalLink: String? = null

    var sourceName: String? = null

    override fun onHypeStop() {
        stateStorage.detach(this)
    }

    /** @return the navigation controller of the fragment in [R.id.content], or null */
    fun findNavController(): NavController? {
        return (supportFragmentManager.findFragmentById(R.id.content)
            as? NavHostFragment)?.navController
    }

    /**
     * Passes the pending external link to the external link handler and clears it.
     *
     * @return the handler's result, or false when no link is pending.
     */
    suspend fun handleExternalLink(checkFragments: Boolean): Boolean {
        // Set before the null check, so even a call with no pending link arms automatic handling
        // of later intents.
        externalLinkPending = true

        val url = externalLink
        if (url == null) {
            return false
        }
        val handler = lazyExternalLinkHandler.get()
        val involvesUserInteraction = handler.handle(Uri.parse(url), checkFragments)
        // Reached only after handle returns, so if handle throws, the link stays pending.
        externalLink = null
        return involvesUserInteraction
    }

    private fun handleIntent(intent: Intent?, savedInstanceState: Bundle?) {
        statsManager.track(
            when (intent?.getIntExtra("entry-source", 0)) {
                1 -> StatsEvent.ORGANIC.event
                2 -> StatsEvent.RETURNING.event
                3 -> StatsEvent.NOTIFICATION.event
                else -> StatsEvent.DEFAULT.event
            }
        )

        if (intent != null && intent.hasExtra("HypeNavIntentFlags")) {
            // Replaces all existing intent flags with the extra's value rather than adding to
            // them.
            intent.flags = intent.getIntExtra("HypeNavIntentFlags", NO_FLAGS)
        }

        // Saved state wins over intent extras, so on recreation the link comes from what
        // onSaveInstanceState wrote.
        val bundle = savedInstanceState ?: intent?.extras
        if (bundle != null) {
            sourceName = bundle.getString("com.opera.hype.EXTRA_SOURCE_NAME")
            // When both keys are present, the invite link takes precedence over the generic link.
            externalLink =
                bundle.getString("com.opera.hype.EXTRA_INVITE_LINK")
                    ?: bundle.getString("com.opera.hype.EXTRA_LINK")
        }

        // The remaining extras are only processed for a fresh activity, not on recreation.
        if (savedInstanceState != null) {
            return
        }

        if (intent != null && intent.hasExtra("com.opera.hype.FILL_DB")) {
            // The key is known to exist, so the 100000 default applies only when its value is not
            // an int.
            val fillCount = intent.getIntExtra("com.opera.hype.FILL_DB", 100000)
            lazyDatabaseFiller.get().evaluate(HypeDatabase.CounterLimiter.Counters(fillCount))
        }

        if (intent != null && intent.hasExtra("com.opera.hype.HOUSE_KEEPING")) {
            val enable = intent.getBooleanExtra("com.opera.hype.HOUSE_KEEPING", true)
            val houseKeeping = lazyHouseKeeping.get()
            houseKeeping.setEnabled(enable)
            // Disabling also cancels queued work, while enabling schedules nothing here.
            if (!enable) {
                houseKeeping.cancelAllWork()
            }
        }

        if (intent != null && setOf(
                "android.intent.action.VIEW", "android.intent.action.MAIN"
            ).contains(intent.action)
        ) {
            // For VIEW or MAIN, the intent data replaces any link taken from extras, and it is
            // null when the intent carries no data.
            externalLink = intent.dataString
        }
    }

    override fun onCreate(bundle: Bundle?) {
        AppComponentHolder.component().injectMainActivity(this)
        // Attach runs before super.onCreate only on a fresh start, and onPostCreate attaches again
        // on every creation.
        if (bundle == null) {
            stateStorage.attach(this)
        }
        super.onCreate(bundle)
        handleIntent(intent, savedInstanceState = bundle)

        // Receives null on a fresh start and the saved bundle on recreation.
        googleApiHelper.restore(bundle)

        onBackPressedDispatcher.addCallback(
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // Drop this callback so the dispatcher falls through to the default handling.
                    remove()
                    try {
                        onBackPressedDispatcher.onBackPressed()
                    } catch (e: IllegalStateException) {
                        // If re-dispatching throws IllegalStateException, the activity closes
                        // instead, and this callback stays removed for later back presses.
                        finishAfterTransition()
                    }
                }
            }
        )
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Passing null makes the fresh-start extras, such as database filling and housekeeping,
        // apply again for every new intent.
        handleIntent(intent, savedInstanceState = null)
        findNavController()?.handleDeepLink(intent)

        if (externalLinkPending) {
            lifecycleScope.launch {
                handleExternalLink(checkFragments = false)
            }
        }
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        stateStorage.attach(this)
        super.onPostCreate(savedInstanceState)
        // Becomes null when no navigation host or destination exists yet, for example before the
        // services check succeeds.
        title = findNavController()?.currentDestination?.label
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        googleApiHelper.save(outState)
        outState.putString("com.opera.hype.EXTRA_SOURCE_NAME", sourceName)
        // Only the generic key is written, so a restored invite link comes back under EXTRA_LINK.
        outState.putString("com.opera.hype.EXTRA_LINK", externalLink)
    }

    enum class DeepLinkType {
        CHAT_JOIN, WEB_CHAT_JOIN, APEX_PROFILE, NONE;

        /**
         * The English locale keeps lowercasing independent of the device locale. For example,
         * WEB_CHAT_JOIN gives "web_chat_join".
         */
        val lowerName: String = name.lowercase(Locale.ENGLISH)
    }

    companion object {
        private const val NO_FLAGS = 0
    }
}
