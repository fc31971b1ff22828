package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import com.opera.android.theme.customviews.StylingImageView
import com.opera.app.sports.R
import com.opera.hype.chat.protocol.MessageArgs
import com.squareup.picasso.Picasso

/**
 * Stateless, so INSTANCE, DEFAULT and SHARED behave the same even though they are distinct
 * objects.
 */
class MiscUtils {

    // The instance side held only library lambdas, none of which the app uses: Glide's application lifecycle
    // (addListener, removeListener), a flags provider, a response-content mapper, the datatransport retry
    // rethrow, the Firebase instance-id component factory and a LinkedHashMap factory: dropped.
    /* First-commit lines of library code dropped from this class, kept out of the build:
    override fun removeListener(listener: StartStopListener) {
    }

    /**
     * Listeners are started as soon as they are added; removal does nothing, so no stop is ever
     * delivered.
     */
    override fun addListener(listener: StartStopListener) {
        listener.onStart()
    }

    override fun getFlags(): Int {
        return 1073741824
    }

    override fun component1(container: DependencyContainer): Any? {
        return Registrar.`_lambda$getComponents$0$Registrar`(container)
    }

    override fun convert(from: Any?): Any? {
        return (from as ResponseContent).content()
    }

    /**
     * Rethrows the error unchanged instead of mapping it to a result.
     */
    override fun pop(error: TransportException): Any? {
        throw error
    }

    /**
     * Each call returns a new empty map that keeps insertion order.
     */
    override fun invoke(): Any? {
        return LinkedHashMap<Any?, Any?>()
    }
    */

    companion object {
        @JvmField
        val INSTANCE = MiscUtils()

        @JvmField
        val DYNAMIC_LINK_HOSTS = arrayOf("first.links.example", "second.links.example", "third.links.example")

        @JvmField
        val DEFAULT = MiscUtils()

        @JvmField
        val SHARED = MiscUtils()

        /**
         * A null message becomes the text "null" through toString.
         */
        @JvmStatic
        fun checkStateWithMessage(errorMessage: String?, expression: Boolean) {
            if (!expression) {
                throw IllegalStateException(errorMessage.toString())
            }
        }

        @JvmStatic
        fun checkStateText(errorMessage: String?, expression: Boolean) {
            if (!expression) {
                throw IllegalStateException(errorMessage)
            }
        }

        @JvmStatic
        fun checkStateFormatted(expression: Boolean, errorMessageTemplate: String?, errorMessageArg: Any?) {
            if (!expression) {
                throw IllegalStateException(String.format(errorMessageTemplate.toString(), errorMessageArg))
            }
        }

        @JvmStatic
        fun checkArgumentFormatted(expression: Boolean, errorMessageTemplate: String?, errorMessageArg: Any?) {
            if (!expression) {
                throw IllegalArgumentException(String.format(errorMessageTemplate.toString(), errorMessageArg))
            }
        }

        @JvmStatic
        fun checkArgumentText(errorMessage: String, expression: Boolean) {
            if (!expression) {
                throw IllegalArgumentException(errorMessage)
            }
        }

        @JvmStatic
        fun checkArgumentWithMessage(errorMessage: String?, expression: Boolean) {
            if (!expression) {
                throw IllegalArgumentException(errorMessage)
            }
        }

        @JvmStatic
        fun checkArgumentSimple(expression: Boolean) {
            if (!expression) {
                throw IllegalArgumentException()
            }
        }

        @JvmStatic
        fun checkArgumentPlain(expression: Boolean) {
            if (!expression) {
                throw IllegalArgumentException()
            }
        }

        @JvmStatic
        fun checkArgumentWithInt(errorMessageTemplate: String?, value: Int, expression: Boolean) {
            if (!expression) {
                throw IllegalArgumentException(String.format(errorMessageTemplate.toString(), value))
            }
        }

        @JvmStatic
        fun checkArgumentWithLong(errorMessageTemplate: String?, value: Long, expression: Boolean) {
            if (!expression) {
                throw IllegalArgumentException(String.format(errorMessageTemplate.toString(), value))
            }
        }

        /**
         * Zero is accepted; only negative values throw.
         */
        @JvmStatic
        fun checkNonNegative(num: Int) {
            if (num < 0) {
                throw IllegalArgumentException()
            }
        }

        @JvmStatic
        fun checkNotNullNamed(reference: Any?, name: String) {
            if (reference == null) {
                throw NullPointerException(name)
            }
        }

        @JvmStatic
        fun checkNotNullWithMessage(reference: Any?, errorMessage: Any?) {
            if (reference == null) {
                throw NullPointerException(errorMessage.toString())
            }
        }

        /**
         * Only the first length entries are checked; a length larger than the array fails on the
         * array access instead.
         */
        @JvmStatic
        fun checkElementsNotNull(length: Int, array: Array<Any?>) {
            for (i in 0 until length) {
                if (array[i] == null) {
                    throw NullPointerException("at index $i")
                }
            }
        }

        /**
         * Valid range is 0 <= index < size; for example index 5 with size 3 reports "index (5)
         * must be less than size (3)".
         */
        @JvmStatic
        fun checkElementIndex(index: Int, size: Int) {
            if (index >= 0 && index < size) {
                return
            }
            val message: String
            // A negative size is reported as a bad argument only when the index itself is not
            // negative.
            if (index >= 0) {
                if (size < 0) {
                    throw IllegalArgumentException("negative size: $size")
                }
                message = String.format("%s (%s) must be less than size (%s)", "index", index, size)
            } else {
                message = String.format("%s (%s) must not be negative", "index", index)
            }
            throw IndexOutOfBoundsException(message)
        }

        @JvmStatic
        fun checkPositionIndex(index: Int, size: Int) {
            // A position may equal size, such as an insertion point after the last element, unlike
            // an element index.
            if (index < 0 || index > size) {
                throw IndexOutOfBoundsException(badPositionIndexMessage(index, size, "index"))
            }
        }

        @JvmStatic
        fun checkRangeIndexes(start: Int, end: Int, size: Int) {
            // An empty range with start == end is valid; the message reports the start first, then
            // the end, then their order.
            if (start < 0 || end < start || end > size) {
                val message =
                    if (start >= 0 && start <= size) {
                        if (end >= 0 && end <= size) {
                            String.format("end index (%s) must not be less than start index (%s)", end, start)
                        } else {
                            badPositionIndexMessage(end, size, "end index")
                        }
                    } else {
                        badPositionIndexMessage(start, size, "start index")
                    }
                throw IndexOutOfBoundsException(message)
            }
        }

        @JvmStatic
        fun badPositionIndexMessage(index: Int, size: Int, desc: String?): String =
            when {
                // A negative index is reported before a negative size is checked.
                index < 0 -> String.format("%s (%s) must not be negative", desc, index)
                size < 0 -> throw IllegalArgumentException("negative size: $size")
                else -> String.format("%s (%s) must not be greater than size (%s)", desc, index, size)
            }

        // kotlin-reflect's type-annotation helpers and Coil's composition image-loader lookup held only those
        // libraries' own code: dropped.
        /* First-commit lines of library code dropped from this class, kept out of the build:
        // Replaces any existing annotations attribute with one holding the new annotations.
        @JvmStatic
        fun withAnnotations(attributes: TypeAttributeMap, newAnnotations: AnnotationSet): TypeAttributeMap {
            var source1: TypeAttributeMap = attributes
            // Returns the same map when the annotations are unchanged, so callers can rely on
            // identity.
            if (AnnotationsAttributes.annotationsOf(source1) == newAnnotations) return source1
            val property = AnnotationsAttributes.properties[0]
            val element = AnnotationsAttributes.accessor.getValue(source1, property) as AnnotationsElement?
            if (element != null) {
                val result: TypeAttributeMap?
                if (!source1.isEmpty()) {
                    val transform = ArrayList<WhiteboardPainter>()
                    for (item in source1.arrayMap) {
                        val a = item as WhiteboardPainter
                        if (a != element) transform.add(a)
                    }
                    // Rebuilds only when an entry was actually dropped; otherwise the original map
                    // is reused.
                    result = if (transform.size != source1.arrayMap.entryCount()) {
                        TypeAttributeMap.FACTORY.fromList(transform)
                    } else {
                        source1
                    }
                } else {
                    result = source1
                }
                if (result != null) {
                    source1 = result
                }
            }
            // With no new annotations the result keeps the old annotations removed and adds
            // nothing.
            if (!newAnnotations.iterator().hasNext() && newAnnotations.isEmpty()) {
                return source1
            }
            val attribute = AnnotationsElement(newAnnotations)
            val key = attribute.key()
            val keyIndex: Int = TypeAttributeMap.FACTORY.keyIndex(key)
            // Adds the new attribute only when its key slot is empty, so an occupied slot is left
            // untouched.
            if (source1.arrayMap.get(keyIndex) == null) {
                source1 = if (source1.isEmpty()) {
                    TypeAttributeMap(listOf(attribute))
                } else {
                    TypeAttributeMap.FACTORY.fromList(source1.toList() + attribute)
                }
            }
            return source1
        }

        @JvmStatic
        fun toTypeAttributes(annotations: AnnotationSet): TypeAttributeMap {
            // Empty annotations map to the shared EMPTY map rather than a new one.
            return if (annotations.isEmpty()) {
                TypeAttributeMap.EMPTY
            } else {
                TypeAttributeMap.FACTORY.fromList(listOf(AnnotationsElement(annotations)))
            }
        }

        @JvmStatic
        fun plus(first: AnnotationSet, second: AnnotationSet): AnnotationSet {
            // Skips wrapping when either side is empty, so the result is the other set itself.
            return when {
                first.isEmpty() -> second
                second.isEmpty() -> first
                else -> CompositePackageProvider(first, second)
            }
        }

        @JvmStatic
        fun currentImageLoader(local: LocalKey, composer: GroupComposer): ImagePipeline? {
            // A loader supplied through the composition wins over the process-wide one.
            var loader = composer.consume(local) as ImagePipeline?
            if (loader == null) {
                val context = composer.consume(PlatformLocals.localContext) as Context
                loader = ImageLoaderSingleton.instance
                if (loader == null) {
                    // Double-checked under the lock so only one shared loader is ever created and
                    // stored.
                    loader = synchronized(ImageLoaderSingleton.lock) {
                        var shared: ImagePipeline? = ImageLoaderSingleton.instance
                        if (shared == null) {
                            val applicationContext = context.applicationContext
                            // An application context that implements the provider chooses the
                            // loader; otherwise the default is built.
                            val provider = if (applicationContext is ImageLoaderProvider) applicationContext else null
                            shared = if (provider != null) provider.newImageLoader() else DefaultImageLoaders.create(context)
                            ImageLoaderSingleton.instance = shared
                        }
                        shared
                    }
                }
            }
            return loader
        }
        */

        @JvmStatic
        fun isMediaUri(uri: Uri?): Boolean {
            // Requires both the content scheme and the media authority; the comparison is
            // case-sensitive.
            return uri != null && "content" == uri.scheme && "media" == uri.authority
        }

        @JvmStatic
        fun toMessageParticipants(args: MessageArgs): ValidMessageArgs? {
            // Without a sender there are no participants. A message to a group names the group as
            // its recipient, which is then the chat; otherwise the chat is the sender.
            val senderId = args.senderId ?: return null
            return ValidMessageArgs(senderId, args.recipientId ?: senderId, args.recipientId)
        }

        @JvmStatic
        fun loadFlagImage(imageView: StylingImageView, flagManager: Picasso, flagUrl: String?) {
            // A missing URL shows the default flag drawable instead of leaving the previous image.
            if (flagUrl != null) {
                flagManager.load(flagUrl)
                    .into(imageView, null)
            } else {
                imageView.setImageResource(R.drawable.football_default_flag)
            }
        }

        @JvmStatic
        fun findViewInChildren(view: View?, id: Int): View? {
            // Only descendants are searched, never the view itself; the first child in index order
            // wins.
            if (view !is ViewGroup) {
                return null
            }
            for (i in 0 until view.childCount) {
                val child: View? = view.getChildAt(i).findViewById(id)
                if (child != null) {
                    return child
                }
            }
            return null
        }

        @JvmStatic
        fun getBytesPerPixel(bitmap: Bitmap): Int {
            // Any config other than ARGB_8888 or ALPHA_8, including a null one, throws.
            return when (bitmap.config) {
                Bitmap.Config.ARGB_8888 -> 4
                Bitmap.Config.ALPHA_8 -> 1
                else ->
                    throw IllegalArgumentException("RenderScript Toolkit. Only ARGB_8888 and ALPHA_8 Bitmap are supported.")
            }
        }

        @JvmStatic
        fun boxedType(source: Class<*>?): Class<*>? {
            return when (source) {
                Int::class.javaPrimitiveType -> Int::class.javaObjectType
                Float::class.javaPrimitiveType -> Float::class.javaObjectType
                Byte::class.javaPrimitiveType -> Byte::class.javaObjectType
                Double::class.javaPrimitiveType -> Double::class.javaObjectType
                Long::class.javaPrimitiveType -> Long::class.javaObjectType
                Char::class.javaPrimitiveType -> Char::class.javaObjectType
                Boolean::class.javaPrimitiveType -> Boolean::class.javaObjectType
                Short::class.javaPrimitiveType -> Short::class.javaObjectType
                Void.TYPE -> Void::class.java
                else -> source
            }
        }

        // Maps a zero-based index to its one-based value, falling back to 1.
        @JvmStatic
        fun findCountFactor(index: Int): Int {
            for (i in intArrayOf(1, 2, 3)) {
                if (i - 1 == index) {
                    return i
                }
            }
            return 1
        }

        // The Google Mobile Ads debug-logging updater, the coroutines scheduled-dispatcher factory and Compose's
        // display density lookup held only those libraries' own code: dropped.
        /* First-commit lines of library code dropped from this class, kept out of the build:
        @JvmStatic
        fun getDisplayMetricsInfo(context: Context): DisplayInfo {
            val density = context.resources.displayMetrics.density
            val fontScale = context.resources.configuration.fontScale
            return DisplayInfo(density, fontScale)
        }

        @JvmStatic
        fun updateAdDebugLogging(context: Context) {
            val lock = AdDebugSettings.lock
            // If reading the setting fails, the problem is logged and nothing is updated.
            if (zzbeh.zza.zze() as Boolean) {
                val update: Int
                try {
                    update = Settings.Global.getInt(
                        context.contentResolver,
                        "development_settings_enabled",
                        0
                    )
                } catch (e: Exception) {
                    AdLog.logWarning("Fail to determine debug setting.", e)
                    return
                }
                // The update is scheduled only when developer settings are on and debug logging is
                // still off.
                if (update != 0) {
                    val loggingEnabled: Boolean = synchronized(lock) { AdDebugSettings.debugLoggingEnabled }
                    if (!loggingEnabled) {
                        val task = AdDebugLogUpdater(context).updateEnablement()
                        AdLog.logInfo("Updating ad debug logging enablement.")
                        zzbzz.zza(task, "AdDebugLogUpdater.updateEnablement")
                        return
                    }
                }
            }
        }
        */
    }
}

/** The sender and chat of this message, as [MiscUtils.toMessageParticipants] gives them. */
fun MessageArgs.toSenderRecord(): ValidMessageArgs? = MiscUtils.toMessageParticipants(this)
