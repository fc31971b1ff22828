/*
 * Implements many callback interfaces in one class, using two untyped values, first and second,
 * that each method casts to the types it needs. Where one method serves several call sites, tag
 * picks the branch: apply switches on 5, 6 or any other tag, onResult on 11, and then on 8. A
 * wrong pairing of tag and values fails with ClassCastException only when the method runs. The
 * longest path, apply, prunes stored impressions, builds a campaign pipeline that maps through a
 * tag-7 instance of this same class, and performs a blocking campaign fetch with a 30-second
 * deadline. The other methods prefetch ad media, update caches and preferences, or combine two
 * predicates or providers.
 */
package unnamed

import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.RemoteException
import android.text.TextUtils
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.gms.internal.ads.zzbga
import com.google.android.gms.internal.ads.zzbsn
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import java.io.File
import java.util.Date
import java.util.HashSet
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/**
 * Shared callback implementation; [tag] selects the behaviour where one interface is used by several call sites.
 */
public class TaggedCallback(
    @JvmField val tag: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?
) :
    Predicate, FileLoader.Listener, ResultSource.Listener, ProviderRegistry.Provider3, Handler2, Mapper,
    Continuation<Any?, Any?>, Provider4, Filter, Tracker, NativeAd.OnNativeAdLoadedListener {

    /**
     * Removes the pending entry keyed by second while holding the registry's own monitor, so it
     * serializes with other code that locks the same TaskRegistry.
     */
    private fun removeEntry(task: Task<*>) {
        val arg1 = first as TaskRegistry
        val arg2 = second as String
        synchronized(arg1) {
            arg1.pendingTasks.remove(arg2)
        }
    }

    /**
     * Stores the source and the downloaded file on the slave before running onComplete, so the
     * callback reads both fields already set. With no onComplete the fields are still set.
     */
    public override fun onDownloaded(file: File) {
        val slave: MediaDownloader.Slave = first as MediaDownloader.Slave
        val source: MediaSource = second as MediaSource
        slave.source = source
        slave.file = file

        val r = slave.onComplete
        r?.run()
    }

    /**
     * Handles an ad result in three stages: it preloads the video, prefetches images chosen by
     * format, and then records or flags finished results and passes failures to AdCache.
     */
    public override fun accept(o: Any?) {
        val owner = first as AdVideoController.ResultHandler
        val config = second as AdPlaybackConfig
        val d = o as AdResponse.Result

        // Video preloading happens only when the result carries a payload. The urls of the first
        // VIDEO_LOAD event go to the PreloadListener, or null when there is no such event.
        if (d.hasPayload()) {
            val b: AdResponse.Payload = d.payload()
            val events = b.events
            val list = ArrayList<Any?>(events.size)

            for (event in events) {
                if ((event as AdResponse.Event).type === AdEventType.VIDEO_LOAD) {
                    list.add(event)
                }
            }

            val urls = if (list.isEmpty()) {
                null
            } else {
                (list[0] as AdResponse.Event).urls
            }

            val creative: AdResponse.Creative = b.creative
            val url: String? = creative.videoUrl
            if (url != null) {
                // The cache key derived from the URL is preferred. When AdUtils returns null, the
                // creative's mimeType is passed in its place.
                val cacheKey: String? = AdUtils.cacheKeyFor(url)
                VideoCache.preload(url, cacheKey ?: creative.mimeType, PreloadListener(creative, urls))
            }
        }

        val creative: AdResponse.Creative = d.payload().creative
        val imageUrl: String? = creative.imageUrl
        val callback = Filter.defaultCallback
        // Every image here is prefetched at 32 by 32 into the ADS category, and the format decides
        // which URLs are used. Formats not listed prefetch nothing.
        when (creative.format) {
            AdFormat.IMAGE -> {
                // An empty or null imageUrl falls back to iconUrl, and nothing is fetched if that
                // is null too.
                val url: String? = if (TextUtils.isEmpty(imageUrl)) creative.iconUrl else imageUrl
                if (url != null) {
                    ImageCache.prefetch(
                        AppEnvironment.Holder.instance.context,
                        url,
                        32,
                        32,
                        ImageCache.Category.ADS,
                        ImageCallback(callback)
                    )
                }
            }
            AdFormat.VAST_VIDEO, AdFormat.VIDEO, AdFormat.SURPLUS_NOTIFICATION -> {
                // TextUtils.isEmpty is also true for null, so a missing imageUrl fetches nothing
                // for these video formats.
                if (!TextUtils.isEmpty(imageUrl)) {
                    ImageCache.prefetch(
                        AppEnvironment.Holder.instance.context,
                        imageUrl,
                        32,
                        32,
                        ImageCache.Category.ADS,
                        ImageCallback(callback)
                    )
                }
            }
            AdFormat.SURPLUS_NOTIFICATION_MIDGAME -> {
                // All three image URLs must be non-null. If any one is missing, none is
                // prefetched, so a midgame notification never gets a partial set.
                val url2: String? = creative.firstImageUrl
                if (url2 != null) {
                    val pictureUrl: String? = creative.secondImageUrl
                    if (pictureUrl != null) {
                        val url3: String? = creative.thirdImageUrl
                        if (url3 != null) {
                            val environment: AppEnvironment = AppEnvironment.Holder.instance
                            val context5: Context = environment.context
                            val tagSticker: ImageCache.Category = ImageCache.Category.ADS
                            ImageCache.prefetch(context5, url2, 32, 32, tagSticker, ImageCallback(callback))
                            ImageCache.prefetch(environment.context, pictureUrl, 32, 32, tagSticker, ImageCallback(callback))
                            ImageCache.prefetch(environment.context, url3, 32, 32, tagSticker, ImageCallback(callback))
                        }
                    }
                }
            }
            else -> {}
        }

        val status: AdStatus = d.status
        // A finished result with a positive reportDelayMs is only flagged on the controller as
        // pending. With a zero or negative delay it is recorded in AdStats right away with false.
        if (status.isFinished()) {
            val controller: AdVideoController = owner.this0
            if (config.reportDelayMs > 0L) {
                controller.reportPending = true
            } else {
                AdStats.instance.record(controller.placement, d.payload().creative.adId, false)
            }
        }

        // Failure is checked independently of isFinished, so one status can take both branches.
        if (status is AdStatus.Failed) {
            AdCache.onFailure(d)
        }
    }

    public override fun apply(o: Any?): Any? {
        when (tag) {
            // Tag 5 rebuilds the impression list without any impression whose campaignId is in the
            // set. For example, stored impressions for campaigns A, B and C with set {B} leave A
            // and C.
            5 -> {
                val arg1 = first as ImpressionStore
                val set = second as HashSet<*>
                val existingImpressions: ImpressionList = o as ImpressionList

                InAppLog.debug("Existing impressions: $existingImpressions")

                val b: ProtoMessage.Builder = ImpressionList.newBuilder()
                for (impression in existingImpressions.impressions()) {
                    if (!set.contains(impression.campaignId())) {
                        // copyOnWrite comes before each direct change to builder.instance, as
                        // protobuf-lite builders require, so a message already built from this
                        // builder is not altered. The same pairing recurs below.
                        b.copyOnWrite()
                        ImpressionList.addImpression(impression, b.instance as ImpressionList)
                    }
                }

                val clearedImpressions = b.build() as ImpressionList
                InAppLog.debug("New cleared impression list: $clearedImpressions")

                val impressionStorageClient: ProtoStorage = arg1.storage
                val writeCall = com.facebook.internal.l(1, impressionStorageClient, clearedImpressions)
                // Neither the write nor the follow-up runs here: the caller gets the write call
                // chained with TaggedAction(3) on the cleared list.
                return CompletableCall(writeCall).andThen(TaggedAction(3, arg1, clearedImpressions))
            }
            6 -> {
                val pipeline = first as CampaignPipeline
                val cachedCampaigns = second as AsyncResult<*>
                val cmp = o as ImpressionList

                val vz: AsyncResult<*>

                // With data collection off, no fetch is attempted. The result is a response whose
                // expiration is 1 ms after the epoch, which is already in the past for any current
                // clock.
                if (!pipeline.dataCollection.isEnabled()) {
                    InAppLog.info("Automatic data collection is disabled, not attempting campaign fetch from service.")
                    val lastServerSyncTimestamp: ProtoMessage.Builder = CampaignResponse.newBuilder()
                    lastServerSyncTimestamp.copyOnWrite()
                    CampaignResponse.setExpiration(lastServerSyncTimestamp.instance as CampaignResponse, 1L)
                    vz = AsyncResult.just(lastServerSyncTimestamp.build() as CampaignResponse)
                } else {
                    // Items of second that pass TaggedFunction(9) are mapped through a tag-7
                    // TaggedCallback, which lands in the fetch branch below with cmp as its
                    // impression list. If nothing comes out, the same already-expired default
                    // response is used.
                    val filtered = FilteredResult(cachedCampaigns, TaggedFunction(9))
                    val combine = MappedResult(filtered, TaggedCallback(7, pipeline, cmp))

                    val lastServerSyncTimestamp: ProtoMessage.Builder = CampaignResponse.newBuilder()
                    lastServerSyncTimestamp.copyOnWrite()
                    CampaignResponse.setExpiration(lastServerSyncTimestamp.instance as CampaignResponse, 1L)
                    val combine2 = combine.switchIfEmpty(AsyncResult.just(lastServerSyncTimestamp.build() as CampaignResponse))

                    val emptyCallback = Callbacks.EMPTY
                    // Each PeekResult wraps the previous one with handlers: TaggedConsumer(3),
                    // CampaignStep, the display tracker listener, the prefetcher runner, and last
                    // DefaultAction in the third slot. The wrapping order is the order of these
                    // lines.
                    val cached = PeekResult(combine2, TaggedConsumer(3), emptyCallback)
                    val rateLimitedCampaigns = PeekResult(cached, CampaignStep(pipeline, 0), emptyCallback)
                    val flowControlledCampaigns = PeekResult(rateLimitedCampaigns, TaggedListener(pipeline.displayTracker, 2), emptyCallback)
                    val warmedCampaigns = PeekResult(flowControlledCampaigns, TaggedRunner(pipeline.prefetcher, 1), emptyCallback)
                    val loadedCampaigns = PeekResult(warmedCampaigns, emptyCallback, DefaultAction())
                    val next = EmptyResult.instance
                    // The chain ends in a FallbackResult whose fallback is the shared EmptyResult
                    // instance, checked for null first.
                    Checks.requireNonNull(next, "next is null")
                    vz = FallbackResult(loadedCampaigns, Callbacks.Constant(next))
                }
                return vz
            }
            else -> {
                // Any other tag, including the 7 created above, fetches campaigns for the given
                // installation and sends the already-seen impressions from second.
                val pipeline = first as CampaignPipeline
                val impressions = second as ImpressionList
                val installation = o as InstallationResult
                val apiClient: CampaignApiClient = pipeline.apiClient

                InAppLog.info("Fetching campaigns from service.")

                val securityUpdater: SecurityUpdater = apiClient.securityUpdater
                // Install failures of either kind are only printed, so the fetch continues after
                // them.
                try {
                    SecurityProviders.install(securityUpdater.context)
                } catch (e: RepairableInstallException) {
                    e.printStackTrace()
                } catch (e: InstallUnavailableException) {
                    e.printStackTrace()
                }

                val stub: CampaignStub = apiClient.stubProvider.get()
                val lastServerSyncTimestamp: ProtoMessage.Builder = CampaignRequest.newBuilder()

                val app59: App = apiClient.app
                // checkNotDeleted runs before each read of the app's options, here for the project
                // number and again below for the app id.
                app59.checkNotDeleted()
                val projectNumber: String = app59.options.projectNumber
                lastServerSyncTimestamp.copyOnWrite()
                CampaignRequest.setProjectNumber(lastServerSyncTimestamp.instance as CampaignRequest, projectNumber)

                val seenCampaigns = impressions.impressions()
                lastServerSyncTimestamp.copyOnWrite()
                CampaignRequest.setAlreadySeenCampaigns(lastServerSyncTimestamp.instance as CampaignRequest, seenCampaigns)

                val lastServerSyncTimestamp2: ProtoMessage.Builder = DeviceSignals.newBuilder()
                // Device signals are the SDK level as text plus the default locale and time zone
                // id at this moment, for example "33", "en_US" and "Europe/Paris".
                val sdkVersion = Build.VERSION.SDK_INT.toString()
                lastServerSyncTimestamp2.copyOnWrite()
                DeviceSignals.setSdkVersion(lastServerSyncTimestamp2.instance as DeviceSignals, sdkVersion)
                val locale = Locale.getDefault().toString()
                lastServerSyncTimestamp2.copyOnWrite()
                DeviceSignals.setLocale(lastServerSyncTimestamp2.instance as DeviceSignals, locale)
                val timeZone = TimeZone.getDefault().id
                lastServerSyncTimestamp2.copyOnWrite()
                DeviceSignals.setTimeZone(lastServerSyncTimestamp2.instance as DeviceSignals, timeZone)

                val context: Context = apiClient.context
                // A missing package leaves versionName null. The isEmpty check below then skips
                // the app version, and the request is sent without it.
                val versionName: String? = try {
                    context.packageManager.getPackageInfo(context.packageName, 0).versionName
                } catch (nameNotFoundException: PackageManager.NameNotFoundException) {
                    val message = "Error finding versionName : " + nameNotFoundException.message
                    null
                }

                if (!TextUtils.isEmpty(versionName)) {
                    lastServerSyncTimestamp2.copyOnWrite()
                    DeviceSignals.setAppVersion(lastServerSyncTimestamp2.instance as DeviceSignals, versionName)
                }

                val deviceSignals = lastServerSyncTimestamp2.build() as DeviceSignals
                lastServerSyncTimestamp.copyOnWrite()
                CampaignRequest.setClientSignals(lastServerSyncTimestamp.instance as CampaignRequest, deviceSignals)

                val product9: ProtoMessage.Builder = AppIdentity.newBuilder()

                val app9: App = apiClient.app
                app9.checkNotDeleted()

                val appId: String = app9.options.appId
                product9.copyOnWrite()
                AppIdentity.setAppId(product9.instance as AppIdentity, appId)

                val installationId: String = installation.id()
                product9.copyOnWrite()
                AppIdentity.setInstallationId(product9.instance as AppIdentity, installationId)

                // The installation's token value is sent as the auth token, together with the
                // installation id and the app id.
                val authToken: String = installation.token().value()
                product9.copyOnWrite()
                AppIdentity.setAuthToken(product9.instance as AppIdentity, authToken)

                val appIdentity = product9.build() as AppIdentity
                lastServerSyncTimestamp.copyOnWrite()
                CampaignRequest.setAppInfo(lastServerSyncTimestamp.instance as CampaignRequest, appIdentity)

                val lastServerSyncTimestamp3: CampaignRequest = lastServerSyncTimestamp.build() as CampaignRequest

                val stubBase: StubBase = stub.base
                val unit: TimeUnit? = TimeUnit.MILLISECONDS
                val baseOptions: CallSettings = stubBase.callOptions
                if (unit == null) {
                    throw NullPointerException("units")
                }
                // The deadline is 30000 ms, which is 30,000,000,000 ns. It goes into a new
                // CallSettings built from the stub's existing options.
                val deadline = TimeLimit(unit.toNanos(30000L))
                val deadlineBuilder: CallSettings.Builder = CallSettings.toBuilder(baseOptions)
                deadlineBuilder.deadline = deadline
                val callOptions = CallSettings(deadlineBuilder)

                val channel: RpcChannel = stubBase.channel
                Guards.checkNotNull(channel, "channel")

                // lazily created method descriptor, shared across calls
                var method: RpcMethod<CampaignRequest, CampaignResponse>? = CampaignService.fetchMethod
                // Double-checked lazy creation. The unlocked read skips locking once the
                // descriptor exists, and the read inside the lock keeps two threads from each
                // creating and storing one.
                if (method == null) {
                    synchronized(CampaignService::class.java) {
                        method = CampaignService.fetchMethod
                        if (method == null) {
                            method = RpcMethod(
                                RpcMethod.Kind.UNARY,
                                RpcMethod.fullName(
                                    "google.internal.firebase.inappmessaging.v1.sdkserving.InAppMessagingSdkServing",
                                    "FetchEligibleCampaigns"
                                ),
                                ProtoMarshallers.Marshaller(CampaignRequest.defaultInstance()),
                                ProtoMarshallers.Marshaller(CampaignResponse.defaultInstance()),
                                true
                            )
                            CampaignService.fetchMethod = method
                        }
                    }
                }

                // The call is marked BLOCKING and runs on a waiting executor that this thread
                // drains itself, so the call's queued work executes here while the loop waits.
                val scheduledExecutorService = BlockingCalls.WaitingExecutor()
                val callType = BlockingCalls.CallType.BLOCKING
                val blockingBuilder: CallSettings.Builder =
                    CallSettings.toBuilder(callOptions.withOption(BlockingCalls.callTypeKey, callType))
                blockingBuilder.executor = scheduledExecutorService
                val v: RpcCall = channel.newCall(method, CallSettings(blockingBuilder))

                var interrupted = false
                val loaded: CampaignResponse
                try {
                    val call: BlockingCalls.ResponseFuture = BlockingCalls.futureCall(v, lastServerSyncTimestamp3)
                    // The loop keeps draining until the future is done. An interrupt cancels the
                    // call and is remembered instead of ending the wait.
                    while (!call.isDone()) {
                        try {
                            scheduledExecutorService.waitAndDrain()
                        } catch (ie: InterruptedException) {
                            interrupted = true
                            v.cancel("Thread interrupted", ie)
                        }
                    }
                    scheduledExecutorService.shutdown()
                    loaded = BlockingCalls.getUnchecked(call) as CampaignResponse
                } catch (re: RuntimeException) {
                    BlockingCalls.cancelThrow(v, re)
                    throw re
                } catch (e: Error) {
                    BlockingCalls.cancelThrow(v, e)
                    throw e
                } finally {
                    // Catching InterruptedException cleared the thread's interrupt status, so it
                    // is set again here and callers still see the interrupt.
                    if (interrupted) {
                        Thread.currentThread().interrupt()
                    }
                }

                val clock: Clock = apiClient.clock
                // A response is kept as is only if its expiration lies between one minute and
                // three days ahead; otherwise its expiration becomes now plus one day. Example:
                // with now at 1,000,000 ms, an expiration of 1,030,000 ms is under 1,060,000, so
                // it becomes 87,400,000 ms.
                if (loaded.expiration() >= TimeUnit.MINUTES.toMillis(1L) + clock.now()) {
                    if (loaded.expiration() <= TimeUnit.DAYS.toMillis(3L) + clock.now()) {
                        return loaded
                    }
                }

                // The fetched response is not modified. A new builder merged from it carries the
                // changed expiration.
                val builder = loaded.dynamicMethod(ProtoMessage.Operation.NEW_BUILDER) as ProtoMessage.Builder
                builder.mergeFrom(loaded)
                val millis: Long = TimeUnit.DAYS.toMillis(1L) + clock.now()
                builder.copyOnWrite()
                CampaignResponse.setExpiration(builder.instance as CampaignResponse, millis)

                return builder.build() as CampaignResponse
            }
        }
    }

    override fun get(): Any? {
        // Inserts second into the scheduler's store and returns whatever insert returns.
        val scheduler = first as WorkScheduler
        val item = second as WorkItem
        return scheduler.store.insert(item)
    }

    public override fun onResult(o: Any?) {
        val key = first as String

        // Tag 11 clears a cached file only when the result's request id equals first. A null
        // result or another id leaves the file and preferences alone. Other tags hand the received
        // file to VideoCache as a CacheWriteTask under key first.
        when (tag) {
            11 -> {
                val file = second as File

                val d = o as AdResponse.Result?
                if (d != null && key == d.request.id) {
                    file.delete()
                    // Both preference entries for the key, the file entry and the time entry, are
                    // removed, each with its own apply.
                    AdUtils.prefsEditor().remove(AdCache.fileKey(key)).apply()
                    AdUtils.prefsEditor().remove(AdCache.timeKey(key)).apply()
                }
            }
            else -> {
                val callback = second as CacheCallback
                val file = o as File
                VideoCache.submit(
                    CacheWriteTask(
                        key,
                        file,
                        callback
                    )
                )
            }
        }
    }

    override fun transform(o: Any?): Any? {
        val key = first as String
        val value = second as String
        val res = o as String

        // Only URLs whose host matches AdUtils.adHosts get first=second appended as a query
        // parameter, and other strings come back unchanged. For example, with key "src" and value
        // "app", an ad-host URL ending in ?a=1 becomes one ending in ?a=1&src=app.
        return if (UrlUtils.matchesHost(res, AdUtils.adHosts))
            Uri.parse(res).buildUpon().appendQueryParameter(key, value).build()
                .toString() else res
    }

    public override fun provide(vk: ProviderRequest) {
        val provider3 = first as ProviderRegistry.Provider3
        val provider32 = second as ProviderRegistry.Provider3

        // Both providers receive the same request, first and then second. An exception from the
        // first stops the second.
        provider3.provide(vk)
        provider32.provide(vk)
    }

    override fun onNativeAdLoaded(nativeAd: NativeAd) {
        val request = first as NativeAdLoader.Request
        val adEntry = second as com.opera.app.sports.ads.NativeAdTarget.Slot

        val config: AdConfig = request.this0
        val adUnitId = config.adUnitId
        // loadCount is incremented before use and shared through NativeAdLoader, so the first ad
        // delivered gets index 1.
        val index = ++NativeAdLoader.loadCount
        val preload = config.preload

        request.deliver(AdFactory.createNativeAd(nativeAd as zzbsn, adUnitId, adEntry, index, preload, request.placement))
        // The shared adViewInitialized flag is set before the work, so this block runs on one load
        // only. A RemoteException is only logged and does not cause a retry.
        if (!NativeAdLoader.adViewInitialized) {
            NativeAdLoader.adViewInitialized = true
            val m2: zzbga? = NativeAdView(config.context).b
            if (m2 != null) {
                try {
                    m2.zzc()
                } catch (e: RemoteException) {
                    AdLog.error("Unable to destroy native ad view", e)
                }
            }
        }
    }

    public override fun run() {
        val cache = first as CampaignCache
        // Replaces the cache's response with second.
        cache.response = second as CampaignResponse
    }

    public override fun test(o: Any?): Boolean {
        val arg1 = first as Predicate
        val arg2 = second as Predicate

        // Logical OR with short-circuit: second is not tested when first already accepts.
        return if (arg1.test(o)) {
            true
        } else {
            arg2.test(o)
        }
    }

    public override fun then(t: Task<Any?>): Any? {
        when (tag) {
            // Tag 8 removes the registry entry and returns the task it was given, so the
            // continuation's result is that same task.
            8 -> {
                removeEntry(t)
                return t
            }
            else -> {
                val c2: com.google.firebase.remoteconfig.internal.c = first as com.google.firebase.remoteconfig.internal.c
                val date: Date = second as Date
                // On success, status -1 and the given date's time are written together while
                // holding metadata.b's lock. On failure, a FetchThrottledException and other
                // exceptions take different metadata calls, and a failed task without an exception
                // changes nothing.
                if (t.isSuccessful) {
                    val metadata: com.google.firebase.remoteconfig.internal.d = c2.g
                    synchronized(metadata.b) {
                        metadata.a.edit().putInt("last_fetch_status", -1).putLong(
                            "last_fetch_time_in_millis",
                            date.time
                        ).apply()
                    }
                } else {
                    val exception: Exception? = t.exception
                    if (exception != null) {
                        val metadata2: com.google.firebase.remoteconfig.internal.d = c2.g
                        if (exception is FetchThrottledException) {
                            metadata2.g()
                        } else {
                            metadata2.f()
                        }
                    }
                }
                return t
            }
        }
    }
}
