/*
 * Hosts the chat screens in an activity that can show its content either normally or inside a
 * bottom sheet, chosen by whether the theme has the bottom-sheet attribute. When it does, a lazily
 * built BottomSheetHelper wraps every setContentView call, receives finish requests as dismissals,
 * and re-expands the sheet after state restore. Its lifecycle callbacks start emoji loading and
 * adjust the shared hypeState on create and release it on destroy. startActivity intercepts web
 * links, keeping them inside this app when it can handle them, and hands its own chat or game
 * links to the external link handler.
 */
package com.opera.hype

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.provider.Browser
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.URLUtil
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.opera.app.sports.R
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import unnamed.ActivityHost
import unnamed.AppComponentHolder
import unnamed.BottomSheetHelper
import unnamed.ExternalLinkHandler
import unnamed.FeatureFlags
import dagger.Lazy
import unnamed.ThemeColors
import unnamed.hasBottomSheetAttr

open class HypeActivity : ActivityHost() {

    /**
     * Built on first use rather than at construction, so the theme is read only once the activity
     * is running; it stays null for themes without the bottom-sheet attribute, and every use below
     * falls back to plain activity behaviour then.
     */
    private val delegate by lazy {
        if (theme.hasBottomSheetAttr()) {
            BottomSheetHelper(
                this,
                HypeBottomSheetTopOffset(this),
                HypeInvokeAdapter(0, this, HypeActivity::class.java, "doFinish", "doFinish()V", 0),
            )
        } else {
            null
        }
    }

    /**
     * hypeUi and hypeState must be set before onCreate runs, which uses both; reading either
     * earlier throws UninitializedPropertyAccessException.
     */
    lateinit var hypeUi: HypeUi
    lateinit var hypeState: Hype.HypeState
    lateinit var lazyExternalLinkHandler: Lazy<ExternalLinkHandler>

    private val featureFlags = FeatureFlags.lazyInstance.value

    /** The chat screens' view models (activityViewModels) come from the chat component's factory. */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = AppComponentHolder.component().viewModelFactory.get()
            .create(this, intent?.extras, super.defaultViewModelProviderFactory)

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(newBase)
        // Runs right after the base context is attached, so feature flags are initialised before
        // onCreate and before any view is built.
        featureFlags.initProcess(this)
    }

    open fun onHypeStop() {
    }

    override fun finish() {
        // With a bottom sheet, finishing is handed to the helper's dismiss handling.
        delegate?.handleDismiss() ?: super.finish()
    }

    // Finishes the activity directly, without going through the delegate's dismiss handling.
    fun doFinish() {
        super.finish()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Only in bottom-sheet mode does the window stop using a translucent status bar and draw
        // the system bar backgrounds itself.
        delegate?.let {
            window.apply {
                clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hypeUi.startEmojiLoading()
        hypeState.adjustCount(+1)
    }

    override fun onDestroy() {
        super.onDestroy()
        hypeState.release()
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        val result = super.onPrepareOptionsMenu(menu)
        // Uses the action bar's themed context when one exists, otherwise the activity itself, so
        // icon tint follows the toolbar's theme.
        val actionColor = actionBar()
            ?.themedContext
            .let { context ->
                ThemeColors.resolveThemeColor(context ?: this, R.attr.hype_toolbarActionColor)
            }
        menu?.let {
            for (i in 0 until it.size()) {
                val item = it.getItem(i)
                // In bottom-sheet themes the invite and unauthorized-notification items keep their
                // own icon colours; every other item is tinted.
                val skipBottomSheet = theme.hasBottomSheetAttr() && (
                        item.itemId == R.id.hypeAction_main_to_InviteToChat ||
                                item.itemId == R.id.unauthorized_notification
                        )
                if (!skipBottomSheet) {
                    item.icon?.setTint(actionColor)
                }
            }
        }
        return result
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // After a restore the sheet's behaviour state is set again, so a recreated activity
        // reopens with the sheet expanded.
        delegate?.apply {
            // 3 = expanded state
            getContainer().behavior.setState(3)
        }
    }

    override fun onStop() {
        // The subclass hook runs before the platform stop handling.
        onHypeStop()
        super.onStop()
    }

    override fun setContentView(layoutResID: Int) {
        // In bottom-sheet mode the helper wraps the layout and the view it returns becomes the
        // content. The toolbar lookup must follow, since findViewById only sees views that are
        // already set.
        delegate?.let {
            super.setContentView(it.attachContent(layoutResID))
        } ?: super.setContentView(layoutResID)
        findViewById<Toolbar>(R.id.toolbar)?.apply {
            setSupportActionBar(this)
        }
    }

    override fun setContentView(view: View?) {
        delegate?.let {
            super.setContentView(it.attachContent(view = view))
        } ?: super.setContentView(view)
        findViewById<Toolbar>(R.id.toolbar)?.apply {
            setSupportActionBar(this)
        }
    }

    override fun setContentView(view: View?, params: ViewGroup.LayoutParams?) {
        delegate?.let {
            super.setContentView(it.attachContent(view = view, params = params))
        } ?: super.setContentView(view, params)
        findViewById<Toolbar>(R.id.toolbar)?.apply {
            setSupportActionBar(this)
        }
    }

    override fun startActivity(intent: Intent, options: Bundle?) {
        if (
            intent.action == Intent.ACTION_VIEW &&
            intent.`package` == null &&
            URLUtil.isNetworkUrl(intent.dataString)
        ) {
            // API 33 and later take ResolveInfoFlags; older versions use the int-flag overload.
            val resolvedActivities = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                packageManager.queryIntentActivities(intent, PackageManager.ResolveInfoFlags.of(0))
            } else {
                @Suppress("DEPRECATION")
                packageManager.queryIntentActivities(intent, 0)
            }
            val startActivityResolveOnPlatformWithFallback =
                resolvedActivities.any {
                    it.activityInfo.packageName == packageName
                }
            // If any resolver belongs to this app, for example an https link that this app's
            // intent filters match, the intent is pinned to this package and opens here instead of
            // in an outside app.
            if (startActivityResolveOnPlatformWithFallback) {
                intent.`package` = packageName
                super.startActivity(intent, options)
                return
            }
        }

        // Targets VIEW intents without an explicit component whose application-id extra equals
        // this package.
        if (
            intent.action == Intent.ACTION_VIEW &&
            intent.component == null &&
            intent.extras?.getString(Browser.EXTRA_APPLICATION_ID) == packageName
        ) {
            intent.data?.let {
                val handler = lazyExternalLinkHandler.get()
                if (handler.hypeLinkMatcher.matches(it) || handler.gameLinkMatcher.matches(it)) {
                    // The link is handled in lifecycleScope and startActivity returns at once;
                    // ensureActive skips the fallback launch if the scope was cancelled in the
                    // meantime, and an unhandled link is started normally.
                    lifecycleScope.launch {
                        val handled = lazyExternalLinkHandler.get().handleExternalLink(intent.data!!, false)
                        ensureActive()
                        if (!handled) {
                            super.startActivity(intent, options)
                        }
                    }
                    return
                }
            }
        }

        // Any intent not caught above is started unchanged.
        super.startActivity(intent, options)
    }
}
