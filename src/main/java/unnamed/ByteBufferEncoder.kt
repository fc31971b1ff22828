package unnamed

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.opera.app.sports.R
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.Socket
import java.nio.ByteBuffer
import java.util.AbstractCollection
import java.util.ArrayList
import java.util.LinkedHashMap

object ByteBufferEncoder : Encoder<ByteBuffer>, Codec {
    @JvmField
    val ONES: FloatPair = FloatPair(1.0f, 1.0f)

    @JvmStatic
    fun <T> AbstractCollection<T>.addIfNotNull(element: T?) {
        if (element != null) {
            add(element)
        }
    }

    @JvmStatic
    fun MutableValue.asReadOnlyValue(): ReadOnlyValue {
        return ReadOnlyValue(this)
    }

    @JvmStatic
    fun MutableEvents.asReadOnlyEvents(): ReadOnlyEvents {
        return ReadOnlyEvents(this)
    }

    // Empty and single-element lists are replaced by compact immutable ones.
    @JvmStatic
    fun <T> ArrayList<T>.compactToList(): List<T> {
        return when (size) {
            0 -> emptyList()
            1 -> listOf(first())
            else -> {
                // Larger lists are trimmed and returned as the receiver itself, not copied, so
                // later changes to the ArrayList show through the returned List.
                trimToSize()
                this
            }
        }
    }

    @JvmStatic
    fun createEventSectionTitle(parentView: LinearLayout, title: String, score: String?): LinearLayout {
        val view: View = LayoutInflater.from(parentView.context)
            .inflate(R.layout.football_match_event_section_title, null, false)
        // Tracks the lookup in progress, so the exception names the first missing view. The score
        // view is checked before the title view.
        var id = R.id.eventSectionScore
        val scoreView = ViewBindings.findChildViewById<TextView>(view, R.id.eventSectionScore)
        if (scoreView != null) {
            id = R.id.eventSectionTitle
            val titleView = ViewBindings.findChildViewById<TextView>(view, R.id.eventSectionTitle)
            if (titleView != null) {
                val layout = view as LinearLayout
                FootballMatchEventSectionTitleBinding(layout, scoreView, titleView)
                titleView.text = title
                scoreView.text = score
                return layout
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    @JvmStatic
    fun AssertionError.isAndroidGetsocknameError(): Boolean {
        // Returns true only when there is a cause and the message contains "getsockname failed". A
        // matching message with no cause returns false.
        if (cause == null) {
            return false
        }
        val message = message
        return message != null && message.contains("getsockname failed")
    }

    @JvmStatic
    fun LinkedHashMap<String, ArgumentInfo?>.missingRequiredArguments(
        isArgumentMissing: (String) -> Boolean
    ): ArrayList<String> {
        // An argument is required only if its info is non-null, not nullable and has no default.
        // Map insertion order is kept, so missing names come back in declaration order.
        val required = LinkedHashMap<String, ArgumentInfo?>()
        for ((key, value) in this) {
            if (value != null && !value.isNullable && !value.hasDefaultValue) {
                required[key] = value
            }
        }
        val missing = ArrayList<String>()
        for (key in required.keys) {
            if (isArgumentMissing(key)) {
                missing.add(key)
            }
        }
        return missing
    }

    @JvmStatic
    fun <T> staticLocalOf(defaultFactory: () -> T): StaticLocal<T> {
        return StaticLocal(defaultFactory)
    }

    @JvmStatic
    fun LayoutNode.requireOwner(): Owner {
        val attachedOwner = owner
        if (attachedOwner == null) {
            throw IllegalStateException("LayoutNode should be attached to an owner")
        }
        return attachedOwner
    }

    @JvmStatic
    fun View.setViewTreeOnBackPressedDispatcherOwner(onBackPressedDispatcherOwner: OnBackPressedDispatcherOwner) {
        setTag(R.id.view_tree_on_back_pressed_dispatcher_owner, onBackPressedDispatcherOwner)
    }

    @JvmStatic
    @Throws(IOException::class)
    fun Socket.sink(): AsyncTimeoutSink {
        // One SocketAsyncTimeout instance is passed to both the inner sink and its async wrapper.
        val timeout = SocketAsyncTimeout(this)
        val sink = OutputStreamSink(getOutputStream(), timeout)
        return AsyncTimeoutSink(timeout, sink)
    }

    @JvmStatic
    fun OutputStream.asSink(): OutputStreamSink {
        return OutputStreamSink(this, Timeout())
    }

    @JvmStatic
    @Throws(IOException::class)
    fun Socket.source(): AsyncTimeoutSource {
        val timeout = SocketAsyncTimeout(this)
        val source = InputStreamSource(getInputStream(), timeout)
        return AsyncTimeoutSource(timeout, source)
    }

    @JvmStatic
    fun File.openSource(): InputStreamSource {
        // File sources use Timeout.NONE, while wrapped streams get a new Timeout().
        return InputStreamSource(FileInputStream(this), Timeout.NONE)
    }

    @JvmStatic
    fun InputStream.asSource(): InputStreamSource {
        return InputStreamSource(this, Timeout())
    }

    override fun encode(other: ByteBuffer, file: File, reusable: Options): Boolean {
        // An IOException is reported only as a false result. Other exceptions propagate to the
        // caller.
        try {
            ByteBufferUtil.toFile(other, file)
            return true
        } catch (e: IOException) {
            if (false) {
                Log.d("ByteBufferEncoder", "Failed to write data", e)
            }
            return false
        }
    }
}
