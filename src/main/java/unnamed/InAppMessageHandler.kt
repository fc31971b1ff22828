/*
 * Routes each callback through one object that holds a numeric type and two untyped slots, target
 * and payload, which every entry point casts to the types it expects. Through apply, type 6 turns
 * campaign content into a triggered in-app message, and any other type bumps one counter in a
 * counter map. Through run, type 3 logs a dismissal and notifies listeners, and any other type
 * fills a campaign cache. onAction, reportMessages and initializeAsync do not check type. A type
 * that does not match the objects passed in fails with ClassCastException only when the entry
 * point is called.
 */
package unnamed

import android.text.TextUtils
import com.google.firebase.inappmessaging.model.MessageType
import com.opera.ad.interstitial.AdActivity
import java.util.concurrent.Executor

// One handler class shared by several callbacks; [type] selects the work each entry point does.
class InAppMessageHandler(
    val type: Int,
    val target: Any?,
    val payload: Any?
) : Lock2.Section, Clock.Callback, Handler2, ActionRunner, ClickActionHandler {

    /**
     * Forwards the code to the holder's listener when one is set, then calls finish() on
     * screen.a_4 even when there is no listener.
     */
    override fun onAction(code: Int) {
        val screen: AdActivity.a = target as com.opera.ad.interstitial.d
        val holder = payload as UserActionHolder
        holder.listener?.onAction(code)
        screen.a_4.finish()
    }

    /**
     * Type 6 returns MaybeValue wrapping a TriggeredMessage or EmptyMaybe.INSTANCE; any other type
     * returns a new CounterMap in which the named counter's count is one higher.
     */
    override fun apply(input: Any?): Any? {
        when (this.type) {
            6 -> {
                val streamManager = this.target as InAppMessageStreamManager
                val triggeringEvent = this.payload as String

                // Only vanilla and experimental payloads supply the campaign id and name; any
                // other payload case returns an empty result before the message content is read.
                val content = input as CampaignContent
                val campaignId: String?
                val campaignName: String?

                if (content.getPayloadCase() == CampaignContent.PayloadCase.VANILLA_PAYLOAD) {
                    campaignId = content.getVanillaPayload().getCampaignId()
                    campaignName = content.getVanillaPayload().getCampaignName()
                } else {
                    if (content.getPayloadCase() != CampaignContent.PayloadCase.EXPERIMENTAL_PAYLOAD) {
                        return EmptyMaybe.INSTANCE
                    }
                    campaignId = content.getExperimentalPayload().getCampaignId()
                    campaignName = content.getExperimentalPayload().getCampaignName()
                    // For a non-test experimental campaign, the experiment payload is queued on
                    // the worker's executor before decoding starts, so a decoding exception
                    // further down does not cancel that task; test campaigns skip it.
                    if (!content.getIsTestCampaign()) {
                        val experimentPayload = content.getExperimentalPayload().getExperimentPayload()
                        val worker = streamManager.worker
                        worker.executor.execute(BackgroundTask(9, worker, experimentPayload))
                    }
                }

                val messageContent = content.getContent()
                val isTestMessage = content.getIsTestCampaign()
                val dataBundle = content.getDataBundle()
                Checks.checkNotNull(messageContent, "FirebaseInAppMessaging content cannot be null.")
                Checks.checkNotNull(campaignId, "FirebaseInAppMessaging campaign id cannot be null.")
                Checks.checkNotNull(campaignName, "FirebaseInAppMessaging campaign name cannot be null.")
                Logging.logd("Decoding message: " + messageContent.toString())
                // Metadata is built once from the id, name and test flag, and shared by the
                // banner, modal, image-only and card models below.
                val metadata = CampaignMetadata(campaignId, campaignName, isTestMessage)

                // Builds the message model matching the content's details case.
                val message: InAppMessage = when (messageContent.getMessageDetailsCase().ordinal) {
                    // Banner: an empty image URL or background colour counts as absent, and body
                    // and image are optional; a missing title or an empty colour throws
                    // IllegalArgumentException out of apply.
                    0 -> {
                        val banner = messageContent.getBanner()
                        val backgroundColor: String? =
                            if (!TextUtils.isEmpty(banner.getBackgroundHexColor())) banner.getBackgroundHexColor() else null
                        val imageData: ImageData? = if (!TextUtils.isEmpty(banner.getImageUrl())) {
                            var imageUrl: String? = banner.getImageUrl()
                            if (TextUtils.isEmpty(imageUrl)) {
                                imageUrl = null
                            }
                            if (TextUtils.isEmpty(imageUrl)) {
                                throw IllegalArgumentException("ImageData model must have an imageUrl")
                            }
                            ImageData(imageUrl)
                        } else {
                            null
                        }
                        // The banner action comes from the decoded builder's URL and button, and
                        // there is no button check here, unlike the modal and card branches.
                        val action: Action? = if (banner.hasAction()) {
                            val builder = ProtoDecoder.decodeActionBuilder(banner.getAction())
                            Action(builder.actionUrl, builder.button)
                        } else {
                            null
                        }
                        val body: Text? = if (banner.hasBody()) ProtoDecoder.decodeText(banner.getBody()) else null
                        val title: Text? = if (banner.hasTitle()) ProtoDecoder.decodeText(banner.getTitle()) else null
                        if (title == null) {
                            throw IllegalArgumentException("Banner model must have a title")
                        }
                        if (TextUtils.isEmpty(backgroundColor)) {
                            throw IllegalArgumentException("Banner model must have a background color")
                        }
                        BannerMessage(metadata, title, body, imageData, action, backgroundColor, dataBundle)
                    }

                    // Modal: the same required title and background colour as the banner;
                    // decodeAction combines the action with the separate action button field, and
                    // an action without a button is rejected.
                    1 -> {
                        val modal = messageContent.getModal()
                        val backgroundColor: String? =
                            if (!TextUtils.isEmpty(modal.getBackgroundHexColor())) modal.getBackgroundHexColor() else null
                        val imageData: ImageData? = if (!TextUtils.isEmpty(modal.getImageUrl())) {
                            var imageUrl: String? = modal.getImageUrl()
                            if (TextUtils.isEmpty(imageUrl)) {
                                imageUrl = null
                            }
                            if (TextUtils.isEmpty(imageUrl)) {
                                throw IllegalArgumentException("ImageData model must have an imageUrl")
                            }
                            ImageData(imageUrl)
                        } else {
                            null
                        }
                        val action: Action? = if (modal.hasAction()) {
                            ProtoDecoder.decodeAction(modal.getAction(), modal.getActionButton())
                        } else {
                            null
                        }
                        val body: Text? = if (modal.hasBody()) ProtoDecoder.decodeText(modal.getBody()) else null
                        val title: Text? = if (modal.hasTitle()) ProtoDecoder.decodeText(modal.getTitle()) else null
                        if (title == null) {
                            throw IllegalArgumentException("Modal model must have a title")
                        }
                        if (action != null && action.button == null) {
                            throw IllegalArgumentException("Modal model action must be null or have a button")
                        }
                        if (TextUtils.isEmpty(backgroundColor)) {
                            throw IllegalArgumentException("Modal model must have a background color")
                        }
                        ModalMessage(metadata, title, body, imageData, action, backgroundColor, dataBundle)
                    }

                    // Image-only: image data is the only required field. Metadata, type and data
                    // bundle go through the constructor, while the image and the optional action
                    // are set as properties afterwards.
                    2 -> {
                        val imageOnly = messageContent.getImageOnly()
                        val imageData: ImageData? = if (!TextUtils.isEmpty(imageOnly.getImageUrl())) {
                            var imageUrl: String? = imageOnly.getImageUrl()
                            if (TextUtils.isEmpty(imageUrl)) {
                                imageUrl = null
                            }
                            if (TextUtils.isEmpty(imageUrl)) {
                                throw IllegalArgumentException("ImageData model must have an imageUrl")
                            }
                            ImageData(imageUrl)
                        } else {
                            null
                        }
                        var action: Action? = null
                        if (imageOnly.hasAction()) {
                            val builder = ProtoDecoder.decodeActionBuilder(imageOnly.getAction())
                            action = Action(builder.actionUrl, builder.button)
                        }
                        if (imageData == null) {
                            throw IllegalArgumentException("ImageOnly model must have image data")
                        }
                        val imageOnlyMessage = ImageOnlyMessage(metadata, MessageType.IMAGE_ONLY, dataBundle)
                        imageOnlyMessage.imageData = imageData
                        imageOnlyMessage.action = action
                        imageOnlyMessage
                    }

                    // Card: needs a title, a background colour, a primary action that has a
                    // button, and at least one of the portrait and landscape images; the secondary
                    // action may be null but must have a button when present.
                    3 -> {
                        val card = messageContent.getCard()
                        val title: Text? = if (card.hasTitle()) ProtoDecoder.decodeText(card.getTitle()) else null
                        val body: Text? = if (card.hasBody()) ProtoDecoder.decodeText(card.getBody()) else null
                        val backgroundColor: String? =
                            if (!TextUtils.isEmpty(card.getBackgroundHexColor())) card.getBackgroundHexColor() else null
                        // An action goes through decodeAction when either the action or its button
                        // field is set, so a card with only a button still yields an Action for
                        // the checks below to validate.
                        val primaryAction: Action? = if (!card.hasPrimaryAction() && !card.hasPrimaryActionButton()) {
                            null
                        } else {
                            ProtoDecoder.decodeAction(card.getPrimaryAction(), card.getPrimaryActionButton())
                        }
                        val secondaryAction: Action? = if (!card.hasSecondaryAction() && !card.hasSecondaryActionButton()) {
                            null
                        } else {
                            ProtoDecoder.decodeAction(card.getSecondaryAction(), card.getSecondaryActionButton())
                        }
                        val portraitImage: ImageData? = if (!TextUtils.isEmpty(card.getPortraitImageUrl())) {
                            var imageUrl: String? = card.getPortraitImageUrl()
                            if (TextUtils.isEmpty(imageUrl)) {
                                imageUrl = null
                            }
                            if (TextUtils.isEmpty(imageUrl)) {
                                throw IllegalArgumentException("ImageData model must have an imageUrl")
                            }
                            ImageData(imageUrl)
                        } else {
                            null
                        }
                        val landscapeImage: ImageData? = if (!TextUtils.isEmpty(card.getLandscapeImageUrl())) {
                            var imageUrl: String? = null
                            val url = card.getLandscapeImageUrl()
                            if (!TextUtils.isEmpty(url)) {
                                imageUrl = url
                            }
                            if (TextUtils.isEmpty(imageUrl)) {
                                throw IllegalArgumentException("ImageData model must have an imageUrl")
                            }
                            ImageData(imageUrl)
                        } else {
                            null
                        }
                        // The checks run in this order, so a card that lacks both a primary action
                        // and a title reports the missing primary action.
                        if (primaryAction == null) {
                            throw IllegalArgumentException("Card model must have a primary action")
                        }
                        if (primaryAction.button == null) {
                            throw IllegalArgumentException("Card model must have a primary action button")
                        }
                        if (secondaryAction != null && secondaryAction.button == null) {
                            throw IllegalArgumentException("Card model secondary action must be null or have a button")
                        }
                        if (title == null) {
                            throw IllegalArgumentException("Card model must have a title")
                        }
                        if (portraitImage == null && landscapeImage == null) {
                            throw IllegalArgumentException("Card model must have at least one image")
                        }
                        if (TextUtils.isEmpty(backgroundColor)) {
                            throw IllegalArgumentException("Card model must have a background color")
                        }
                        CardMessage(
                            metadata, title, body, portraitImage, landscapeImage,
                            backgroundColor, primaryAction, secondaryAction, dataBundle
                        )
                    }

                    else -> UnsupportedInAppMessage(
                        CampaignMetadata(campaignId, campaignName, isTestMessage),
                        MessageType.UNSUPPORTED,
                        dataBundle
                    )
                }

                // Any other details case becomes an UnsupportedInAppMessage, which this check
                // turns into an empty result, so unknown message kinds are dropped rather than
                // thrown; supported ones are paired with the triggering event string from payload.
                if (message.messageType != MessageType.UNSUPPORTED) {
                    val triggeredMessage = TriggeredMessage()
                    triggeredMessage.message = message
                    triggeredMessage.triggeringEvent = triggeringEvent
                    return MaybeValue.of(triggeredMessage)
                }
                return EmptyMaybe.INSTANCE
            }

            else -> {
                // Counter branch: target is the current map, payload is the key, and input is the
                // existing counter. Each write to a builder's instance is preceded by copyOnWrite,
                // and the results are new built objects.
                val counters = this.target as CounterMap
                val key = this.payload as CounterKey

                val counter = input as Counter
                val counterBuilder = Counter.newBuilder(counter)
                counterBuilder.copyOnWrite()
                // The state is cleared and the count is raised by one, so a counter with count 4
                // comes back with count 5 and no state.
                Counter.clearState(counterBuilder.instance as Counter)
                val count = counter.getCount() + 1L
                counterBuilder.copyOnWrite()
                Counter.setCount(counterBuilder.instance as Counter, count)
                val updatedCounter = counterBuilder.build() as Counter
                val mapBuilder = CounterMap.newBuilder(counters)
                // The key's name is the map key; a null name throws NullPointerException through
                // !!, and put replaces any counter already stored under that name.
                val name = key.getName()!!
                mapBuilder.copyOnWrite()
                CounterMap.getMutableCounters(mapBuilder.instance as CounterMap).put(name, updatedCounter)
                return mapBuilder.build() as CounterMap
            }
        }
    }

    /**
     * Each entry is recorded as dropped events with the same INVALID_PAYLOD reason. The Int value,
     * widened to Long, is the first argument and the key string is the trigger event; a non-Int
     * value throws ClassCastException. Always returns null.
     */
    override fun reportMessages(): Any? {
        val uploader = this.target as EventUploader
        val map = this.payload as Map<*, *>

        for (event in map.entries) {
            val status = event.value as Int
            val reason = DroppedEvent.Reason.INVALID_PAYLOD
            val triggerEvent = event.key as String?
            uploader.eventStore.recordDroppedEvents(status.toLong(), reason, triggerEvent)
        }

        return null
    }

    /**
     * Every stage is guarded: a class that CrashGuard reports as crashing skips its stage, and
     * throwables go to CrashGuard.handleThrowable instead of propagating. The settings task is
     * scheduled only when settings is non-null, settings.g is true, and FeatureConfig loads and
     * reports enabled.
     */
    fun initializeAsync() {
        val settings = this.target as com.facebook.internal.h?
        if (!CrashGuard.isCrashing(AppEventsInitializer::class.java)) {
            try {
                val appId = this.payload as String
                val sensorStart = settings != null && settings.g
                val featureEnabled: Boolean
                if (!CrashGuard.isCrashing(FeatureConfig::class.java)) {
                    // An exception while loading or reading FeatureConfig counts as disabled, so
                    // the task is not scheduled.
                    featureEnabled = try {
                        FeatureConfig.load()
                        FeatureConfig.settings.isEnabled()
                    } catch (throwable: Throwable) {
                        CrashGuard.handleThrowable(FeatureConfig::class.java, throwable)
                        false
                    }
                } else {
                    featureEnabled = false
                }

                if (sensorStart && featureEnabled) {
                    val initializer = AppEventsInitializer
                    if (!CrashGuard.isCrashing(initializer)) {
                        try {
                            // Runs the task only once per process.
                            if (!AppEventsInitializer.started) {
                                // The flag is set before execute is called, so a later call sees
                                // it even if the executor has not yet run the task.
                                AppEventsInitializer.started = true
                                SdkState.getExecutor().execute(AppSettingsTask(appId, 0))
                            }
                        } catch (throwable: Throwable) {
                            CrashGuard.handleThrowable(initializer, throwable)
                        }
                    }
                }
            } catch (throwable: Throwable) {
                CrashGuard.handleThrowable(AppEventsInitializer::class.java, throwable)
            }
        }
    }

    /**
     * Type 3 handles a message dismissal; any other type stores the payload campaigns in the
     * cache, replacing the previous cachedCampaigns.
     */
    override fun run() {
        when (this.type) {
            3 -> {
                val callbacks = this.target as MessageDisplayCallbacks
                val dismissType = this.payload as DisplayCallbacks.DismissType

                val metricsLogger = callbacks.metricsLogger
                val triggeredInAppMessage = callbacks.message
                // Test messages are not logged.
                if (!triggeredInAppMessage.campaignMetadata.isTestMessage) {
                    // The dismiss log task runs on the background executor only after the
                    // installation id lookup succeeds, while logEvent with "fiam_dismiss" is
                    // called right away.
                    val idTask = metricsLogger.installations.getId()
                    val listener = DismissLogTask(metricsLogger, triggeredInAppMessage, dismissType, 2)
                    idTask.addOnSuccessListener(metricsLogger.backgroundExecutor, listener)
                    metricsLogger.logEvent(triggeredInAppMessage, "fiam_dismiss", false)
                }

                // Listeners are notified for every dismissal, test messages included; each entry
                // runs on its own executor, or on the manager's default executor when it has none.
                val listenerManager = metricsLogger.listenerManager
                val itMap = listenerManager.listeners.values.iterator()
                while (itMap.hasNext()) {
                    val entry = itMap.next() as ListenerManager.ListenerEntry
                    val executor: Executor = entry.executor ?: listenerManager.defaultExecutor
                    executor.execute(MultiTaskRunnable(6, entry, triggeredInAppMessage))
                }
            }
            else -> {
                val cache = this.target as CampaignCache
                val campaigns = this.payload as CampaignsResponse

                cache.cachedCampaigns = MaybeValue.of(campaigns)
            }
        }
    }
}
