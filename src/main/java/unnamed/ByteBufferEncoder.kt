package unnamed

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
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

object ByteBufferEncoder {
    // ONES: Compose's FloatPair(1f, 1f) constant; the library code stays out

    @JvmStatic
    fun <T> AbstractCollection<T>.addIfNotNull(element: T?) {
        if (element != null) {
            add(element)
        }
    }

    // asReadOnlyValue/asReadOnlyEvents: a library's read-only wrappers (MutableValue/MutableEvents, which exist nowhere in the tree); the library code stays out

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

    // missingRequiredArguments: androidx.navigation's own NavArgument check; the library code stays out

    // staticLocalOf, LayoutNode.requireOwner: Compose's own runtime/ui helpers; the library code stays out

    @JvmStatic
    fun View.setViewTreeOnBackPressedDispatcherOwner(onBackPressedDispatcherOwner: androidx.activity.OnBackPressedDispatcherOwner) {
        setTag(R.id.view_tree_on_back_pressed_dispatcher_owner, onBackPressedDispatcherOwner)
    }

    // sink/asSink/source/openSource/asSource: okio's own Okio.kt adapters (the pom has the real okio); the library code stays out

    // encode: Glide's own ByteBufferEncoder (its Encoder<ByteBuffer>); the library code stays out
}
