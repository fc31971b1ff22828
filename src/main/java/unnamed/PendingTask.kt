package unnamed

import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import com.opera.ad.mraid.MRAIDView
import com.opera.app.sports.MainActivity
import com.opera.app.sports.ads.AdsConfigManager
import com.opera.app.sports.ads.PendingAd
import com.opera.app.sports.browser.webview.BrowserPage
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Runs one of several jobs chosen by taskKind, casting payload to the type that kind expects; a
 * payload of another type throws ClassCastException. Kind 7 and any unlisted value fall to the
 * else branch.
 */
class PendingTask(val payload: Any?, val taskKind: Int) : Runnable {
    override fun run() {
        when (taskKind) {
            1 -> (payload as ScheduledAction).execute()
            2 -> (payload as Function0<*>)()
            // Kinds 3 to 5 (WorkManager's, AppsFlyer's and the Facebook SDK's own callbacks), 8 (Crashlytics'
            // key-metadata flush) and 11 (Firebase Performance's app-start trace) held only library lambdas: dropped.
            6 -> {
                val entry = payload as PendingFetchEntry
                // Does not run the entry here; it posts a kind-5 DispatchTask onto the entry's own
                // worker.
                entry.worker.post(DispatchTask(entry, 5))
            }
            9 -> {
                val pollTextEditorTask = payload as PollTextEditorTask
                val wasPending = pollTextEditorTask.pending
                // Pending can only stay true or turn false, never turn true: it survives only if
                // it was already pending and not cancelled.
                pollTextEditorTask.pending = wasPending && !pollTextEditorTask.cancelled
            }
            10 -> {
                val cache = payload as PersistentSetCache
                // Holding the items lock keeps the set from changing while it is joined. Every
                // item is followed by the separator, the last one too: items "a","b" with ","
                // store "a,b,". commit() writes synchronously.
                synchronized(cache.items) {
                    val editor = cache.prefs.edit()
                    val key = cache.key
                    val builder = StringBuilder()
                    for (s in cache.items) {
                        builder.append(s)
                        builder.append(cache.separator)
                    }
                    editor.putString(key, builder.toString()).commit()
                /* First-commit lines of library code dropped from this class, kept out of the build:
                }
            }
            11 -> {
                val appStartTrace = payload as AppStartTrace
                // Records the first-draw trace only once.
                if (appStartTrace.T == null) {
                    appStartTrace.T = Timestamp()
                    val onDrawTrace = PerfTrace.newBuilder()
                    onDrawTrace.setName("_experiment_onDrawFoQ")
                    onDrawTrace.setStartTime(appStartTrace.d().micros)
                    onDrawTrace.setDuration(appStartTrace.d().durationTo(appStartTrace.T))
                    val onDrawMetric = onDrawTrace.build()
                    val builder = appStartTrace.e
                    builder.addSubtrace(onDrawMetric)
                    if (appStartTrace.w != null) {
                        val classLoadTrace = PerfTrace.newBuilder()
                        classLoadTrace.setName("_experiment_procStart_to_classLoad")
                        classLoadTrace.setStartTime(appStartTrace.d().micros)
                        classLoadTrace.setDuration(appStartTrace.d().durationTo(appStartTrace.a()))
                        builder.addSubtrace(classLoadTrace.build())
                    }
                    val foreground = if (appStartTrace.Y) "true" else "false"
                    // copyOnWrite() must come before each direct change to builder.instance so an
                    // already built message is not altered.
                    builder.copyOnWrite()
                    PerfTrace.mutableAttributes(builder.instance).put("systemDeterminedForeground", foreground)
                    builder.putCounter("onDrawCount", appStartTrace.W)
                    val session = appStartTrace.U.toProto()
                    builder.copyOnWrite()
                    PerfTrace.addSession(builder.instance, session)
                    appStartTrace.h(builder)
                */
                }
            }
            12 -> {
                val playerHost = payload as PlayerHost
                val cardWidth = 100
                val cardHeight = 75
                // Adding 0.5 before truncating rounds to the nearest pixel: 100dp
                // at density 2.75 gives 275 px, 75dp at density 1.5 gives 112.5 + 0.5, so 113 px.
                playerHost.playerView.layoutParams.width =
                    (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, cardWidth.toFloat(), playerHost.context.resources.displayMetrics) + 0.5f).toInt()
                playerHost.playerView.layoutParams.height =
                    (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, cardHeight.toFloat(), playerHost.context.resources.displayMetrics) + 0.5f).toInt()
                playerHost.playerView.requestLayout()
            }
            13 -> (payload as MRAIDView).refresh()
            14 -> payload as NoOpTaskOwner
            15 -> {
                val activity = payload as MainActivity
                // Counts down before checking, so reaching 0 hides the view instead of showing
                // "00:00". Minutes show as hours:minutes, 125 giving "02:05"; Locale.US keeps
                // ASCII digits. The timer is reposted only while time remains.
                activity.countDownMinutes--
                if (activity.countDownMinutes <= 0) {
                    activity.countDownView?.visibility = View.GONE
                } else {
                    val minute = activity.countDownMinutes
                    activity.countDownView?.text = String.format(Locale.US, "%02d:%02d", minute / 60, minute % 60)
                    activity.countDownTimer?.let {
                        MainThread.postDelayed(it, TimeUnit.MINUTES.toMillis(1))
                    }
                }
            }
            16 -> ((payload as ConfigCallback).target as AdsConfigManager.ControllerConfigLoader).refresh()
            17 -> {
                val pendingAd = payload as PendingAd
                // The slot takes its placement and provider again (PageAdSection.configure) before it refills;
                // a slot whose section has no placement stays empty.
                pendingAd.sectionAdCallback.configure(pendingAd)
                if (pendingAd.slotConfig != null) {
                    // FILL_ONLY only shows a ready ad; FILL_AND_REPLACE and FILL_OR_REQUEST show one, then load if
                    // showing failed.
                    when (pendingAd.sectionSettings.ordinal) {
                        0 -> pendingAd.tryRequestNow()
                        1 -> {
                            val shown = pendingAd.tryRequestNow()
                            if (!shown) {
                                pendingAd.requestAd()
                            }
                        }
                        2 -> if (!pendingAd.tryRequestNow()) pendingAd.requestAd()
                    }
                }
            }
            18 -> {
                val browserPage = (payload as DispatchingCallback).target as BrowserPage
                if (browserPage.mArticle != null && browserPage.mBrowserViewContainer != null) {
                    // The old view is detached and destroyed before its replacement is stored, so
                    // it cannot linger.
                    browserPage.mPendingBrowserView?.let {
                        ViewUtils.removeFromParent(it.view)
                        it.destroy()
                    }
                    browserPage.mPendingBrowserView = browserPage.createBrowserView(browserPage.mBrowserViewContainer, null)
                    if (browserPage.mPendingBrowserView != null) {
                        val webView = browserPage.mPendingBrowserView!!.webView
                        if (webView != null) {
                            val listener = browserPage.ErrorRetryListener()
                            browserPage.mListener = listener
                            webView.listeners.add(listener)
                        }
                        browserPage.mPendingBrowserView!!.loadUrl(browserPage.mArticle!!.pageUrl.toString())
                    }
                }
            }
            19 -> {
                val messageId = payload as String?
                if (!TextUtils.isEmpty(messageId)) {
                    val stored = OfflineCache.CacheKeyStore.currentKey()
                    // The event fires only when the incoming id equals the valid key already
                    // stored.
                    if (OfflineCache.isValidKey(stored) && stored == messageId) {
                        EventBus.post(MessageOperation())
                    }
                    if (OfflineCache.isValidKey(messageId)) {
                        val editor = AppServices.getSharedPreferences(4).edit()
                        OfflineCache.CacheKeyStore.store(editor, messageId)
                        editor.apply()
                    }
                }
                val current = OfflineCache.CacheKeyStore.currentKey()
                if (OfflineCache.isValidKey(current)) {
                    OfflineCache.sync(current!!)
                }
            }
            20 -> {
                val activity = payload as SplashScreenController
                val sp = AppServices.getSharedPreferences(13)
                if (!sp.getBoolean("applied_locale_in_main_activity", false)) {
                    // The flag is saved before the locale is applied, so this block runs at most
                    // once while the preference is kept.
                    sp.edit().putBoolean("applied_locale_in_main_activity", true).apply()
                    val curLocale = LocaleUtils.getUserLocale(activity.activity)
                    val combatLocale = LocaleUtils.getSupportedLocaleByLanguage(curLocale.language)
                    LocaleUtils.applyLocale(activity.activity, combatLocale, true)
                    if (LanguageUtils.normalize(combatLocale.language) != LanguageUtils.normalize(curLocale.language)) {
                        activity.activity.recreate()
                        // Returning skips checkTerms() on this pass, while the activity is
                        // recreated.
                        return
                    }
                }
                activity.checkTerms()
            }

            else -> {
                // Kind 7 and every unlisted kind end here.
                val feedPageBase = payload as FeedPageBase
                if (!feedPageBase.hasFeedItems()) {
                    feedPageBase.showEmptyState(1)
                }
            }
        }
    }
    /* First-commit lines of library code dropped from this class, kept out of the build:

    private fun flushPending() {
        val s = payload as KeyValueMetadata.PendingKeys
        // The queued write is cleared first, so one scheduled after this point is not lost.
        s.queuedWrite.set(null)
        var updateDto: Map<String, String>? = null
        synchronized(s) {
            // Only a marked map is taken; clearing the mark keeps the map itself. The store write
            // runs outside the lock; an unmarked map writes nothing.
            if (s.keys.isMarked) {
                updateDto = s.keys.reference.asMap()
                s.keys.set(s.keys.reference, false)
            }
        }
        updateDto?.let {
            s.owner.store.writeKeys(s.owner.identifier, it, s.scope)
        }
    }
    */
}
