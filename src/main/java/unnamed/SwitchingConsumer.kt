/*
 * Receives observed values and sends each one to one of four handlers chosen by caseIndex, casting
 * target and the value to the types that handler expects. Case 0 runs a MainActivity's home set-up
 * only while its sessionTracker is inactive, and marks the tracker active at the end so that later
 * emissions skip it. That set-up covers ads, version bookkeeping, the install referrer, helper
 * fragments, tabs built from stored config, the update check, tracker state, queued deep links and
 * start analytics. Case 1 replaces a section's items with freshly built article items under a
 * header. Case 2 passes a news bar result on as a load-more, and any other index stores the
 * general-interest toggle.
 */
package unnamed

import android.preference.PreferenceManager
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import android.widget.TextView
import com.android.installreferrer.api.InstallReferrerClient
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.opera.app.sports.DeepLinkParser
import com.opera.app.sports.MainActivity
import com.opera.app.sports.R
import com.opera.app.sports.ads.AdsFacade
import com.opera.app.sports.api.ApiInterface
import com.opera.app.sports.api.CompositeArticle
import com.opera.app.sports.custom_views.ReselectableFragmentTabHost
import com.opera.app.sports.notification.MatchAlarmController
import com.opera.app.sports.tab.TabsConfig
import com.opera.app.sports.tab.TabsConfigForLanguage
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import java.lang.ref.WeakReference
import java.util.Arrays
import java.util.TimeZone

/**
 * target is held strongly and cast again on every change; caseIndex is fixed at construction, and
 * any value other than 0, 1 or 2 falls through to the AppSettings branch.
 */
class SwitchingConsumer(
    @JvmField val target: Any,
    @JvmField val caseIndex: Int
) : Observer<Any?> {

    override fun onChanged(t: Any?) {
        // The branch depends only on caseIndex; if target or t does not have the type that branch
        // casts to, the cast throws before any work is done.
        when (caseIndex) {
            0 -> {
                target as MainActivity
                val v = t as Void?
                (target.lifecycle.currentState.isAtLeast(Lifecycle.State.INITIALIZED) && !target.supportFragmentManager.isDestroyed).let { condition ->
                    if (condition && !target.sessionTracker.isActive) {
                        // Ads are started before the home banner loader is requested below.
                        AppServices.ads().start()
                        val adsFacade = AppServices.ads()
                        // The banner loads only when the user is not ad-free and the remote-config
                        // flag ads_home_page_banner_disabled is false; if createAdLoader returns
                        // null, nothing is loaded.
                        if (!AdsFacade.isAdFree() && !FirebaseRemoteConfig.getInstance().getBoolean("ads_home_page_banner_disabled"))
                            adsFacade.createAdLoader(adsFacade.getAdConfig().getConfig().homeBanner, null, target, null)?.let {
                                // The banner's provider loads ahead of the banner.
                                it.controller.load(AdLoadOptions(it.placement))
                            }
                        // The activity's event handler is registered before AppUpgradedEvent and
                        // SettingChangedEvent are posted further down.
                        EventBus.register(target.eventHandler)
                        // The upgrade bookkeeping runs when the stored version_code is 0 (taken as
                        // a first run) or isVersionChanged reports a change.
                        val e = AppServices.settings().isVersionChanged()
                        (AppServices.settings().getInt("version_code") == 0).let { isFirst ->
                            if (isFirst || e) {
                                val settings = AppServices.settings()
                                val versionCode = SystemInfoUtils.versionCode.get() as Int
                                EventBus.post(AppUpgradedEvent())
                                settings.setInt(versionCode, "version_code")
                                settings.setString("version_name", "3.0.1")
                                // The value in the default shared preferences is only a fallback
                                // for when the settings' own preferences have no
                                // last_mini_upgrade_time.
                                val legacyUpgradeTime = PreferenceManager.getDefaultSharedPreferences(AppServices.getAppContext()).getLong("last_mini_upgrade_time", 0L)
                                val prefs = settings.preferences
                                val previousUpgradeTime = prefs.getLong("last_mini_upgrade_time", legacyUpgradeTime)
                                val now = System.currentTimeMillis()
                                val editor = prefs.edit()
                                editor.putLong("last_mini_upgrade_time", now)
                                editor.apply()
                                // SettingChangedEvent is posted only when the stored time actually
                                // changed, so a write that repeats the same millisecond posts
                                // nothing.
                                if (now != previousUpgradeTime) {
                                    now.toString()
                                    EventBus.post(SettingChangedEvent("last_mini_upgrade_time"))
                                }
                            }
                            ActivityHolder.current = target
                            val appContext = AppServices.appContext()
                            // A referrer connection is opened only when no referrer is stored yet
                            // and no client is held. The client is stored before connecting, so a
                            // repeated set-up in the same process does not build a second one.
                            if (TextUtils.isEmpty(AppServices.settings().getString("install_referrer")) && InstallReferrerTracker.client == null) {
                                val client = InstallReferrerClient.newBuilder(appContext).build()
                                InstallReferrerTracker.client = client
                                // A SecurityException from startConnection is swallowed, and the
                                // client stays stored in InstallReferrerTracker.
                                try {
                                    client.startConnection(InstallReferrerHandler())
                                } catch (e1: SecurityException) {
                                }
                            }
                            ThreadPools.executor.execute(BackgroundTask(2))
                            // The true flag registers fragmentCallbacks recursively, so fragments
                            // in child fragment managers are reported as well.
                            target.supportFragmentManager.registerFragmentLifecycleCallbacks(target.fragmentCallbacks, true)
                            AppServices.pushServiceProvider.get()
                            val appFragmentManager = target.supportFragmentManager
                            // Each headless controller fragment is added only when its tag is
                            // absent, so an activity whose fragments were restored from saved
                            // state does not get a second copy.
                            if (appFragmentManager.findFragmentByTag("push-token-refresh-controller") == null) {
                                appFragmentManager.beginTransaction().add(PushTokenRefreshController(), "push-token-refresh-controller").commit()
                            }
                            val appFragmentManager2 = target.supportFragmentManager
                            if (appFragmentManager2.findFragmentByTag("match_alarm_controller") == null) {
                                appFragmentManager2.beginTransaction().add(MatchAlarmController(), "match_alarm_controller").commit()
                            }
                            // A ViewStub can be inflated only once, so the stub is inflated only
                            // while contentView is null and later runs reuse the stored view.
                            if (target.contentView == null) {
                                target.contentView = target.findViewById<ViewStub>(R.id.content_root_stub)!!.inflate()
                                    .findViewById<View>(R.id.content_root)
                            }
                            target.contentView!!.visibility = View.VISIBLE
                            val toolbarWrapper = MainBackPressedCallback(target)
                            val eventListenersContainer = target.onBackPressedDispatcher
                            eventListenersContainer.addCallback(toolbarWrapper)
                            target.overlayView = target.contentView!!.findViewById(R.id.tab_widget_dimmer)
                            val tabHost = target.findViewById<ReselectableFragmentTabHost>(android.R.id.tabhost)!!
                            target.tabHost = tabHost
                            // The tab host must be set up with the fragment manager before any tab
                            // is added below.
                            tabHost.setup(target, target.supportFragmentManager)
                            val validTabTypes = mutableListOf<TabType>()
                            val consent = AppServices.settings()
                            // home_tabs_config_2 holds JSON; if it is empty, tabsConfig stays
                            // null, no types are collected, and every TabType is shown.
                            val configJson = consent.getString("home_tabs_config_2")
                            var tabsConfig: TabsConfig? = null
                            if (!TextUtils.isEmpty(configJson)) {
                                tabsConfig = TabsConfig.fromJson(configJson)
                            }
                            var tabsConfigForLanguage: TabsConfigForLanguage? = null
                            if (tabsConfig != null) {
                                // The first config whose language value contains the current
                                // language wins; if none matches, the config's default is used,
                                // which may itself be null.
                                val language = LocaleUtils.currentLanguage()
                                val iterator = tabsConfig.configList.iterator()
                                while (true) {
                                    if (!iterator.hasNext()) {
                                        break
                                    }
                                    val config = iterator.next()
                                    if (config.language != null && config.language!!.contains(language)) {
                                        tabsConfigForLanguage = config
                                        break
                                    }
                                }
                                if (tabsConfigForLanguage == null) {
                                    tabsConfigForLanguage = tabsConfig.getDefaultTabsConfig()
                                }
                            }
                            if (tabsConfigForLanguage != null) {
                                val buttonTypeList = tabsConfigForLanguage.tabsConfigs
                                // Each configured type string is compared with TabType.key in
                                // declaration order. Strings that match no key are dropped, and
                                // the remaining tabs keep the config's order.
                                for (config in buttonTypeList) {
                                    val visibleTabs = config.type
                                    var tabType: TabType? = null
                                    val entries = TabType.values()
                                    var i = 0
                                    var length = entries.size
                                    while (i < length) {
                                        val tab = entries[i]
                                        if (tab.key == visibleTabs) {
                                            tabType = tab
                                            break
                                        }
                                        i++
                                    }
                                    if (tabType != null) {
                                        validTabTypes.add(tabType)
                                    }
                                }
                            }
                            // When nothing was collected (no config, no usable language config, an
                            // empty list or only unknown keys), every TabType is used in
                            // declaration order.
                            if (validTabTypes.isEmpty()) {
                                validTabTypes.addAll(Arrays.asList(*TabType.values()))
                            }
                            var i = 0
                            val tabCount = validTabTypes.size
                            while (i < tabCount) {
                                val tabType = validTabTypes[i]
                                // Each tab is tagged with its enum name and shown through a custom
                                // indicator view that carries the tab's title and icon.
                                val newTabSpec = tabHost.newTabSpec(tabType.name)
                                val customView = LayoutInflater.from(tabHost.context)
                                    .inflate(R.layout.tab_indicator_layout, null, false)
                                val textView = customView.findViewById<TextView>(R.id.text)!!
                                textView.setText(tabType.titleRes)
                                val iconItem = customView.findViewById<ImageView>(R.id.icon)!!.apply {
                                    setImageResource(tabType.iconRes)
                                }
                                newTabSpec.setIndicator(customView)
                                // If addTab throws IllegalStateException, that tab is skipped and
                                // not recorded, so tabTypes lists only the tabs actually added, in
                                // order.
                                try {
                                    tabHost.addTab(newTabSpec, tabType.fragmentClass, null)
                                    target.tabTypes.add(tabType)
                                } catch (e2: IllegalStateException) {
                                }
                                i++
                            }
                            tabHost.setOnTabReselectListener(MultiTargetCallback(target, 26))
                            StatusBarHelper.init()
                            // The resource show_light_status_bar_in_home decides whether the home
                            // screen uses a light status bar.
                            StatusBarHelper.setLightStatusBar(target.resources.getBoolean(R.bool.show_light_status_bar_in_home))

                            target.window.setNavigationBarColor(ContextCompat.getColor(target, R.color.default_status_bar_color))
                            target.floatButton = target.findViewById(R.id.event_bottom_container)
                            target.floatButtonIcon = target.findViewById(R.id.event_bottom_icon)
                            target.countDownView = target.findViewById(R.id.event_bottom_time)
                            target.shakesView = target.findViewById(R.id.event_bottom_times)
                            val updateManager = target.updateManager
                            // Update info is requested only when none is cached and no request is
                            // in flight. The task is stored before the listener is attached, so a
                            // second set-up sees the pending request.
                            if (updateManager.updateInfo == null && updateManager.pendingTask == null) {
                                val updateClient = updateManager.clientProvider.get()
                                val task = updateClient.appUpdateInfo
                                updateManager.pendingTask = task
                                task.addOnCompleteListener(UpdateInfoListener(updateManager, updateClient))
                            }
                            val barManager = NewsBarManager.getInstance()
                            val appContext2 = AppServices.appContext()
                            // The shared news bar manager starts once: started is set before the
                            // first refresh, so the network listener is added only once.
                            if (!barManager.started) {
                                barManager.started = true
                                barManager.refresh(appContext2, false)
                                AppServices.getNetworkStateMonitor().addListener(BarRefreshListener(barManager, appContext2))
                            }
                            AppServices.getDarkModeManager().listeners.add(target.relaunchHandler)
                            // Setting isActive here is what makes later emissions skip this whole
                            // set-up.
                            target.sessionTracker.isActive = true

                            // Bring the session tracker up to the activity's current lifecycle state
                            when (target.lifecycle.currentState.ordinal) {
                                // Lifecycle.State ordinals run DESTROYED 0, INITIALIZED 1, CREATED
                                // 2, STARTED 3, RESUMED 4. For INITIALIZED and CREATED the tracker
                                // is left unchanged, and for RESUMED it steps through started
                                // first.
                                0 -> {
                                    target.sessionTracker.moveToDestroyed()
                                }
                                3 -> {
                                    target.sessionTracker.moveToStarted()
                                }
                                4 -> {
                                    target.sessionTracker.moveToStarted()
                                    target.sessionTracker.moveToResumed()
                                }
                            }

                            // Intents queued before set-up are parsed now, and those that parse to
                            // null are dropped; clearing the queue keeps them from being handled
                            // twice.
                            val actions = mutableListOf<DeepLinkParser.DeepLinkAction>()
                            val parser = target.pendingIntents.iterator()
                            while (parser.hasNext()) {
                                val intent = parser.next()
                                val action = DeepLinkParser.parseIntent(intent)
                                action?.let { actions.add(it) }
                            }

                            target.pendingIntents.clear()
                            // The actions run once the tab host is attached to the window: before that it makes no tab
                            // fragment (the set-up can run at the activity's start, before its window shows).
                            tabHost.post {
                            val actionsIterator = actions.iterator()
                            while (actionsIterator.hasNext()) {
                                actionsIterator.next().perform()
                            }
                            }

                            AppServices.analytics().logEvent("app_start", null)
                            // The stored fbalink is handed to UrlTaskRunnable on the main thread
                            // only on a first run, and the static sStateLossAllowed limits this to
                            // once per process.
                            if (isFirst && !MainActivity.sStateLossAllowed) {
                                MainActivity.sStateLossAllowed = true
                                val fbaLink = AppServices.settings().getString("fbalink")
                                if (!TextUtils.isEmpty(fbaLink)) {
                                    MainThread.post(UrlTaskRunnable(fbaLink, 1))
                                }
                            }
                            val weakRef = WeakReference(target)
                            val preferences = AppStartStats.prefs
                            // app_start_2D is reported at most once. The first start stores its
                            // time; a later start exactly one local calendar day after it logs the
                            // event and sets the flag. Starts on the same day, or two or more days
                            // later, log nothing and leave the flag unset.
                            if (!preferences.getBoolean("app_next_day_start_reporting", false)) {
                                val firstStartTime = preferences.getLong("app_first_start_time", 0L)
                                if (firstStartTime == 0L) {
                                    preferences.edit().putLong("app_first_start_time", System.currentTimeMillis()).apply()
                                } else {
                                    val curTime = System.currentTimeMillis()
                                    val timeZone = TimeZone.getDefault()
                                    // The zone offset at each instant is added before dividing by
                                    // 86,400,000 ms, giving local day numbers. For example, 23:00
                                    // local and then 01:00 local the next day differ by one day,
                                    // although only two hours passed.
                                    val firstStartDay = (firstStartTime + timeZone.getOffset(firstStartTime)) / 86400000L
                                    val secondStartDay = (curTime + timeZone.getOffset(curTime)) / 86400000L
                                    val daysBetween = secondStartDay.toInt() - firstStartDay.toInt()
                                    if (daysBetween == 1) {
                                        AppServices.analytics().logEvent("app_start_2D", null)
                                        AppStartStats.report("app_start_2D")
                                        preferences.edit().putBoolean("app_next_day_start_reporting", true).apply()
                                    }
                                }
                            }

                            // Geo info is fetched asynchronously for the event entrance only while
                            // the remote-config flag event_entrance_disabled is false; the
                            // callback wraps the entrance settings.
                            val eventEntranceSettings = AppServices.eventEntranceProvider.get() as EventEntranceSettings
                            val sdkConfig = eventEntranceSettings
                            if (!FirebaseRemoteConfig.getInstance().getBoolean("event_entrance_disabled")) {
                                AppServices.apiClient().serviceFactory.create(ApiInterface::class.java).getGeoInfo().enqueue(LocationCallback(ResultCallback2(sdkConfig, 1)))
                            }
                        }
                    }
                }
                return
            }
            1 -> {
                // A null or article-less value, or a build that yields no items, leaves the
                // section unchanged; otherwise the old items are replaced.
                target as ArticleAdsSection
                val compositeArticle = t as CompositeArticle?
                if (compositeArticle != null && !compositeArticle.articles.isEmpty()) {
                    val articleItems = ArticleListBuilder.buildItems(target.source, null, compositeArticle.articles, false)
                    if (!articleItems.isEmpty()) {
                        // The existing items are cleared from the backing list and observers get
                        // the removed range. For example, a count of 5 clears positions 0 to 4 and
                        // reports onItemRangeRemoved(0, 5).
                        var adapterPosition = target.count()
                        val itemList = target
                        if (adapterPosition != 0) {
                            itemList.items.subList(0, adapterPosition).clear()
                            itemList.observers.onItemRangeRemoved(0, adapterPosition)
                        }
                        // The header titled from the composite article goes to index 0, and
                        // loadedAds keeps the full list, header included.
                        articleItems.add(0, SectionHeaderItem(SectionHeaderItem.VIEW_TYPE, compositeArticle.title))
                        target.loadedAds = articleItems
                        // Items are shown only while attached. Otherwise count() is read
                        // again, because items changed since the first read.
                        if (target.attached) {
                            if (!articleItems.isEmpty()) {
                                target.showItems(articleItems)
                            }
                        } else {
                            adapterPosition = target.count()
                            if (adapterPosition != 0) {
                                itemList.items.subList(0, adapterPosition).clear()
                                itemList.observers.onItemRangeRemoved(0, adapterPosition)
                            }
                        }
                    }
                }
                return
            }
            2 -> {
                target as NewsBarController

                // Every result here is handled as a load-more; a null value is passed to onResult
                // unchanged.
                val newsBarResult = t as NewsBarResult<*>?
                val status = NewsBarController.LoadType.LOAD_MORE
                target.onResult(status, newsBarResult)
                return
            }
            else -> {
                target as AppSettings
                // t must be a non-null Boolean. The stored allow_general_interest flag is compared
                // as 0 or 1 and is written, with analytics updated, only when it differs; for
                // example, stored false and t true writes 1.
                val enabled = if (t as Boolean) 1 else 0
                target.getBoolean("allow_general_interest").let { alreadyEnabled ->
                    if ((if (alreadyEnabled) 1 else 0) != enabled) {
                        target.setInt(enabled, "allow_general_interest")
                        AnalyticsLogger.updateBoolSettings()
                    }
                }
                return
            }
        }
    }
}
