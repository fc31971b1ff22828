package unnamed

import android.content.SharedPreferences
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.opera.ad.mraid.MRAIDView
import com.opera.app.sports.ads.AdScrollManager
import com.opera.app.sports.ads.ViewBoundAd
import com.opera.app.sports.custom_views.FirstLayoutNotifyingView
import java.util.concurrent.TimeUnit

/**
 * Dispatches on taskId. Each branch casts payload to its own type, so a mismatched pair throws
 * ClassCastException. Any id outside 0..21 reaches the last branch and treats payload as an
 * AnimationEndHandler.
 */
class TaskRunnable3(
    @JvmField val payload: Any,
    @JvmField val taskId: Int
) : Runnable {

    /* First-commit lines of library code dropped from this class, kept out of the build:
    /**
     * Reports to loader.mCallback through onLoaded or onFailed, and calls cleanUp on both paths.
     */
    private fun loadEmojiFonts() {
        val loader: FontRequestEmojiCompatConfig.FontRequestMetadataLoader =
            payload as FontRequestEmojiCompatConfig.FontRequestMetadataLoader
        val loaderLock: Any = loader.mLock
        synchronized(loaderLock) {
            // A null callback here means nothing is waiting for the result, so no font is fetched.
            if (loader.mCallback == null) {
                return
            }
        }
        // Any throwable from the fetch, typeface build, mmap or parse is routed to onFailed.
        try {
            val result: FontResult = loader.retrieveFontInfo()
            val resultCode: Int = result.resultCode
            if (resultCode == 2) {
                synchronized(loaderLock) {
                }
            }
            // Every non-zero code, 2 included, becomes a RuntimeException that the catch below
            // reports through onFailed.
            if (resultCode != 0) {
                throw RuntimeException("fetchFonts result is not OK. ($resultCode)")
            }
            val typeface: Typeface?
            val mappedBuffer: MappedByteBuffer?
            val metadataRepo: MetadataRepo
            // The nested trace sections end inner first. The finally blocks keep begin/end
            // balanced even when building throws.
            try {
                Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                val context: Context = loader.mContext
                val fonts = arrayOf(result)
                typeface = TypefaceFactory.impl.createFromFontInfo(context, fonts, 0)
                mappedBuffer = FontFiles.mmap(loader.mContext, result.uri)
                // Both are needed: the typeface backs the MetadataRepo and the buffer is parsed
                // for its metadata.
                if (mappedBuffer == null || typeface == null) {
                    throw RuntimeException("Unable to open file.")
                }
                try {
                    Trace.beginSection("EmojiCompat.MetadataRepo.create")
                    metadataRepo = MetadataRepo(typeface, MetadataListParser.read(mappedBuffer))
                } finally {
                    Trace.endSection()
                }
            } finally {
                Trace.endSection()
            }
            // The callback is re-read under the lock because it can change while loading runs
            // outside it. If it is null, the result is dropped.
            synchronized(loaderLock) {
                val listener: EmojiCompat.MetadataRepoLoaderCallback? = loader.mCallback
                listener?.onLoaded(metadataRepo)
            }
            loader.cleanUp()
        } catch (throwable: Throwable) {
            synchronized(loaderLock) {
                val listener: EmojiCompat.MetadataRepoLoaderCallback? = loader.mCallback
                listener?.onFailed(throwable)
            }
            loader.cleanUp()
        }
    }

    */
    override fun run() {
        // Ids 0 to 12 held only library lambdas (appcompat's locale sync, ContentLoadingProgressBar, EmojiCompat's
        // font loader, WorkManager, AppsFlyer, the Facebook SDK and Material's side sheet and text field), which
        // nothing of the app posts: dropped.
        /* First-commit lines of library code dropped from this class, kept out of the build:
        if (taskId == 0) {
            val context: Context = payload as Context
            if (Build.VERSION.SDK_INT >= 33) {
                val appMetaHolder = ComponentName(context, "androidx.appcompat.app.AppLocalesMetadataHolderService")
                val enabledSetting = context.packageManager.getComponentEnabledSetting(appMetaHolder)
                // A setting of 1 (COMPONENT_ENABLED_STATE_ENABLED) marks the locale sync as
                // already done. Line 130 sets it after the sync, so the block runs once per
                // install.
                if (enabledSetting != 1) {
                    val appLocaleList: AppLocales
                    if (Build.VERSION.SDK_INT >= 33) {
                        var localeManager: Any? = null
                        // Uses the first live delegate that has a locale context. Cleared weak
                        // references and delegates without a context are skipped.
                        val iterator = CompatDelegate.activeDelegates.ElementIterator()
                        while (iterator.hasNext()) {
                            val activityRef = iterator.next() as WeakReference<CompatDelegate>
                            val activity: CompatDelegate? = activityRef.get()
                            if (activity != null) {
                                val ctx = activity.getLocaleContext()
                                if (ctx != null) {
                                    localeManager = ctx.getSystemService("locale")
                                    break
                                }
                            }
                        }
                        if (localeManager != null) {
                            val localeList: LocaleList = CompatDelegate.Api33.getApplicationLocales(localeManager)
                            appLocaleList = AppLocales(PlatformLocales(localeList))
                        } else {
                            appLocaleList = AppLocales.empty
                        }
                    } else {
                        appLocaleList = CompatDelegate.requestedLocales ?: AppLocales.empty
                    }
                    // Stored tags are pushed only when the framework holds no app locales, so a
                    // locale already chosen at system level is never overwritten.
                    if (appLocaleList.locales.isEmpty()) {
                        val storedLangTag = LocaleStorage.readLocales(context)
                        val localeManager2 = context.getSystemService("locale")
                        if (localeManager2 != null) {
                            CompatDelegate.Api33.setApplicationLocales(
                                localeManager2,
                                CompatDelegate.Api24.forLanguageTags(storedLangTag)
                            )
                        }
                    }
                    // Flag 1 is DONT_KILL_APP, so enabling the holder does not restart the
                    // process.
                    context.packageManager.setComponentEnabledSetting(appMetaHolder, 1, 1)
                }
            }
            // Set on every path, including below API 33 and when the sync was skipped.
            CompatDelegate.storedLocalesSynced = true
            return
        }

        if (taskId == 1) {
            val progressBar: ContentLoadingProgressBar = payload as ContentLoadingProgressBar
            val delayTask = ContentLoadingProgressBar.c
            progressBar.setVisibility(View.GONE)
            return
        }

        if (taskId == 2) {
            loadEmojiFonts()
            return
        }

        if (taskId == 3) {
            EnumLabels.requireNull(payload)
            throw NullPointerException()
        }

        if (taskId == 4) {
            val signedBean: SignedBean = payload as SignedBean
            throw NullPointerException()
        }

        if (taskId == 5) {
            val response: ResponseHolder = payload as ResponseHolder
            throw NullPointerException()
        }

        if (taskId == 6) {
            val alarmService = payload as androidx.work.impl.background.systemalarm.c
            androidx.work.impl.background.systemalarm.c.c(alarmService)
            return
        }

        if (taskId == 7) {
            val trackingWorker: ConstraintTrackingWorker = payload as ConstraintTrackingWorker
            val workerStateFuture = trackingWorker.future
            // A cancelled outer future means the work was stopped, so no delegate is created.
            if (workerStateFuture.value !is BaseFuture.Cancellation) {
                val delegateClassName = trackingWorker.getInputData().getString("androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME")
                val log = WorkLogger.get()
                // A missing or empty class name fails at once, with no retry.
                if (delegateClassName == null || delegateClassName.length == 0) {
                    log.error(
                        ConstraintTrackingLog.TAG,
                        "No worker to delegate to."
                    )
                    trackingWorker.future.set(ListenableWorker.Result.Failure())
                    return
                }
                trackingWorker.delegate = trackingWorker.getWorkerFactory().createWorkerWithDefaultFallback(
                    trackingWorker.getApplicationContext(),
                    delegateClassName,
                    trackingWorker.workerParameters
                )
                if (trackingWorker.delegate != null) {
                    val workManager: WorkManagerImpl = WorkManagerImpl.getInstance(trackingWorker.getApplicationContext())
                    val workSpecDao = workManager.workDatabase.workSpecDao()
                    val workId = trackingWorker.getId().toString()
                    var workSpec = workSpecDao.getWorkSpec(workId)
                    if (workSpec != null) {
                        val trackers = workManager.trackers
                        val constraintsController = WorkConstraintsTracker(trackers)
                        val multiExecutor = workManager.workTaskExecutor.getTaskCoroutineDispatcher()
                        val job = ConstraintsListening.listen(constraintsController, workSpec, multiExecutor, trackingWorker)
                        // Runs once the outer future completes, whatever the result.
                        trackingWorker.future.addListener(IndexedRunnable(job, 9), DirectExecutor())
                        // Unmet constraints request a retry without starting the delegate.
                        if (!constraintsController.areAllConstraintsMet(workSpec)) {
                            log.debug(
                                ConstraintTrackingLog.TAG,
                                "Constraints not met for delegate $delegateClassName. Requesting retry."
                            )
                            trackingWorker.future.set(ListenableWorker.Result.Retry())
                            return
                        }
                        log.debug(ConstraintTrackingLog.TAG, "Constraints met for delegate $delegateClassName")
                        try {
                            val innerFuture = trackingWorker.delegate!!.startWork()
                            innerFuture.addListener(
                                PairedRunnable(1, trackingWorker, innerFuture),
                                trackingWorker.getBackgroundExecutor()
                            )
                        } catch (t: Throwable) {
                            val tag = ConstraintTrackingLog.TAG
                            val message = StringUtil.concat("Delegated worker ", delegateClassName, " threw exception in startWork.")
                            // 3 is Log.DEBUG
                            if ((log as WorkLogger.LogcatLogger).loggingLevel <= 3) {
                                Log.d(tag, message, t)
                            }
                            // Decides under the worker's lock: Retry if constraints became unmet,
                            // otherwise Failure.
                            synchronized(trackingWorker.lock) {
                                if (trackingWorker.areConstraintsUnmet) {
                                    log.debug(tag, "Constraints were unmet, Retrying.")
                                    trackingWorker.future.set(ListenableWorker.Result.Retry())
                                } else {
                                    trackingWorker.future.set(ListenableWorker.Result.Failure())
                                }
                            }
                        }
                        return
                    }
                    // No stored WorkSpec for this id, so constraints cannot be checked and the
                    // work fails.
                    trackingWorker.future.set(ListenableWorker.Result.Failure())
                    return
                }
                log.debug(
                    ConstraintTrackingLog.TAG,
                    "No worker to delegate to."
                )
                trackingWorker.future.set(ListenableWorker.Result.Failure())
                return
            }
            return
        }

        if (taskId == 8) {
            val conversionData: AFc1wSDK = payload as AFc1wSDK
            AFc1wSDK.c(conversionData)
            return
        }

        if (taskId == 9) {
            val adView: GuardedTask = payload as GuardedTask
            // Skipped entirely once the class is flagged. Any throwable from perform goes to
            // CrashShield and never leaves run.
            if (CrashShield.isObjectCrashing(GuardedTask::class.java)) {
                return
            }
            try {
                adView.perform()
            } catch (th: Throwable) {
                CrashShield.handleThrowable(GuardedTask::class.java, th)
            }
            return
        }

        if (taskId == 10) {
            val callback: com.facebook.internal.i.b = payload as com.facebook.internal.i.b
            val delayTask = com.facebook.internal.i.a_4
            return
        }

        if (taskId == 11) {
            val dragCallback = payload as SideSheetBehavior<*>.StateSettlingTracker
            // Cleared first so continueSettlingToState can post this runnable again.
            dragCallback.isContinueSettlingRunnablePosted = false
            val behavior = dragCallback.`this$0`
            val viewDragHelper = behavior.viewDragHelper
            // Settling continues while the drag helper reports more movement. When it stops and
            // the state is still 2, the target state is committed.
            if (viewDragHelper != null && viewDragHelper.continueSettling()) {
                dragCallback.continueSettlingToState(dragCallback.targetState)
            } else if (behavior.state == 2) {
                behavior.setStateInternal(dragCallback.targetState)
            }
            return
        }

        if (taskId == 12) {
            val inputLayout: TextInputLayout = payload as TextInputLayout
            inputLayout.d.requestLayout()
            return
        }
        */

        if (taskId == 13) {
            val service: BackgroundService = payload as BackgroundService
            service.runPending()
            return
        }

        if (taskId == 14) {
            val event: StatusEvent = payload as StatusEvent
            val delayTask = StatusRegistry.lock
            if (event is StatusEvent.Update) {
                val source: StatusPayload = event.data as StatusPayload
                val code = source.status.code
            }
            return
        }

        // taskId 15: the ad SDK's own bridge hand-off (AdBridge.handle); the library code stays out

        if (taskId == 16) {
            val mraidView: MRAIDView = payload as MRAIDView
            val delayTask = MRAIDView.instanceCount
            mraidView.refresh()
            return
        }

        if (taskId == 17) {
            val timerTask: VideoView.ProgressTimerTask = payload as VideoView.ProgressTimerTask
            val videoPlayer = timerTask.videoView
            val playback = videoPlayer.mediaController
            if (playback != null) {
                var currentTimeMs = 0
                try {
                    currentTimeMs = playback.mediaPlayer.getCurrentPosition()
                } catch (e: IllegalStateException) {
                    // position unavailable, stays 0
                }
                // Whole seconds, truncated, so 1999 ms counts as 1. The else-if fires at most one
                // event per tick. A first tick at 16 s reports only the 15 s mark, and the 2 s
                // mark follows on a later tick.
                val elapsedSeconds = TimeUnit.MILLISECONDS.toSeconds(currentTimeMs.toLong())
                if (elapsedSeconds >= 15L && !videoPlayer.reported15s) {
                    videoPlayer.eventDispatcher.dispatch(VideoEvent.VIDEO_PROGRESS_15S)
                    videoPlayer.reported15s = true
                } else if (elapsedSeconds >= 2L && !videoPlayer.reported2s) {
                    videoPlayer.eventDispatcher.dispatch(VideoEvent.VIDEO_PROGRESS_2S)
                    videoPlayer.reported2s = true
                }

                val vm = videoPlayer.mediaController
                var durationMs = 0
                try {
                    durationMs = vm.mediaPlayer.getDuration()
                } catch (e: IllegalStateException) {
                    // duration unavailable, stays 0
                }
                // Integer percent of duration, truncated. For example 30000 of 40000 ms gives 75.
                // As above, at most one quartile event fires per tick, so a jump to 80% reports
                // the third quartile now, the midpoint on the next tick and the first quartile on
                // the one after.
                val percentage: Int = if (durationMs > 0) (currentTimeMs.toLong() * 100.0f / durationMs.toLong()).toInt() else 0
                if (percentage >= 97 && !videoPlayer.reported97Percent) {
                    videoPlayer.eventDispatcher.dispatch(VideoEvent.VIDEO_PROGRESS_97_PERCENT)
                    videoPlayer.reported97Percent = true
                } else if (percentage >= 75 && !videoPlayer.reportedThirdQuartile) {
                    videoPlayer.eventDispatcher.dispatch(VideoEvent.VIDEO_THIRDQUARTILE)
                    videoPlayer.reportedThirdQuartile = true
                } else if (percentage >= 50 && !videoPlayer.reportedMidpoint) {
                    videoPlayer.eventDispatcher.dispatch(VideoEvent.VIDEO_MIDPOINT)
                    videoPlayer.reportedMidpoint = true
                } else if (percentage >= 25 && !videoPlayer.reportedFirstQuartile) {
                    videoPlayer.eventDispatcher.dispatch(VideoEvent.VIDEO_FIRSTQUARTILE)
                    videoPlayer.reportedFirstQuartile = true
                }
            }
            return
        }

        if (taskId == 18) {
            val ad: ViewBoundAd = payload as ViewBoundAd
            // A finished ad is never re-attached or bound.
            if (!ad.finished) {
                ad.view.addOnAttachStateChangeListener(ad.attachListener)
                ad.checkAttached()
            }
            return
        }

        if (taskId == 19) {
            // Posted by AdSlot.scheduleFill: the slot loads its next ad.
            (payload as AdScrollManager.AdSlot).loadNext()
            return
        }

        if (taskId == 20) {
            val layoutView: FirstLayoutNotifyingView = payload as FirstLayoutNotifyingView
            EventBus.post(FirstLayoutNotifyingView.ViewRef(layoutView))
            return
        }

        if (taskId == 21) {
            val statusBar: NewsBarController = payload as NewsBarController
            val sharedPrefs: SharedPreferences = statusBar.prefs
            // The default of -1 means the bar was never closed. The closeTime > 0 test excludes
            // it, and a retryHours of 0 or less disables re-enabling.
            val closeTime: Long = sharedPrefs.getLong("NEWS_BAR_CLOSE_TIME", -1L)
            val config = FirebaseRemoteConfig.getInstance()
            val retryHours = config.getLong("news_bar_reenabled_hours").toInt()
            if (closeTime > 0 && retryHours > 0) {
                val referenceTime: Long = System.currentTimeMillis()
                // For example, retryHours 24 allows 86,400,000 ms. Removing the key after the
                // reset keeps the reset from firing again.
                if (referenceTime - closeTime > TimeUnit.HOURS.toMillis(retryHours.toLong())) {
                    statusBar.setBarState(NewsBarDefaults.defaultState(), true)
                    sharedPrefs.edit().remove("NEWS_BAR_CLOSE_TIME").apply()
                }
            }
            return
        }

        val handler: AnimationSupport.AnimationEndHandler = payload as AnimationSupport.AnimationEndHandler
        if (handler.enabled) {
            val stateHolder = handler.stateHolder
            // Only state 1 moves to 2; any other state is left as is.
            if (stateHolder.state == 1) {
                stateHolder.setState(2)
            }
        }
    }
}
