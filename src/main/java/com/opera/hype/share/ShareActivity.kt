/*
 * Hosts the Share screen. It receives a ShareItem either as an explicit extra set by Starter or
 * from a system send intent, then routes it. Logged-out users are sent through a deep link to
 * onboarding, which gets the item and the source name. Logged-in users get a ShareMainFragment
 * holding the item. The fields are injected at the start of onCreate, before anything reads them.
 */
package com.opera.hype.share

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.opera.app.sports.R
import com.opera.hype.HypeActivity
import com.opera.hype.HypePreferences
import com.opera.hype.onboarding.OnboardingFragmentArgs
import javax.inject.Inject
import unnamed.ActivityHooks as ActivityContextHelper
import unnamed.AppComponentHolder
import unnamed.BundleUtils
import unnamed.DeepLinkBuilder
import unnamed.Logger
import unnamed.NavDeepLinkConfig
import unnamed.ShareMainFragment

/**
 * An activity which shows the Share screen.
 *
 * Start it via its [Starter.start] method.
 */
class ShareActivity : HypeActivity() {
    object Starter {
        @JvmStatic
        fun start(
            context: Context,
            item: ShareItem,
            sourceName: String?,
        ) {
            // Puts the item and the optional source name under the same keys that onCreate reads
            // back.
            val intent = Intent(context.applicationContext, ShareActivity::class.java)
            intent.putExtra("share-item", item)
            intent.putExtra("source-name", sourceName)
            context.startActivity(intent)
        }
    }

    @Inject
    internal lateinit var prefs: HypePreferences

    @Inject
    internal lateinit var navDeepLinkConfig: NavDeepLinkConfig

    override fun onCreate(savedInstanceState: Bundle?) {
        AppComponentHolder.component().injectShareActivity(this)
        super.onCreate(savedInstanceState)

        // On recreation, the fragment manager restores the fragment added earlier, so returning
        // here avoids adding a second copy and re-sending onboarding.
        if (savedInstanceState != null) {
            return
        }

        // Prefers the explicit extra and otherwise parses a system send intent; an item with no
        // text, images or message ID becomes null.
        val item = intent
            ?.let { BundleUtils.getParcelableExtraCompat(it, "share-item", ShareItem::class.java) ?: ShareItem.fromIntent(it) }
            ?.takeUnless { it.isEmpty }
        val sourceName = intent?.getStringExtra("source-name")

        if (!prefs.isLoggedIn) {
            with(DeepLinkBuilder(this, navDeepLinkConfig)) {
                setGraph()
                setComponentName()
                setDestination(R.id.hypeOnboardingFragment)
                setArguments(
                    OnboardingFragmentArgs(
                        sourceName,
                        item,
                        false,
                    ).toBundle()
                )
                // Sends the onboarding deep link and returns without setting a layout for this
                // activity.
                createPendingIntent().send()
            }
            return
        }

        setContentView(R.layout.hype_toolbar_activity)

        if (item != null) {
            supportFragmentManager.beginTransaction().run {
                add(
                    R.id.content,
                    ShareMainFragment().apply {
                        arguments = Bundle().apply { putParcelable("share-item", item) }
                    },
                )
            }.commit()
        } else {
            // This should never happen.
            Logger.forTag("ShareActivity").error(null, "No data to share: intent=$intent")
            // Finishes when there is nothing to share, for example a send intent whose only stream
            // is Uri.EMPTY.
            finish()
        }
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(newBase)
        ActivityContextHelper.instance.onAttachBaseContext(this)
    }

    companion object {
        internal const val ZERO_CODE = 0
    }
}
