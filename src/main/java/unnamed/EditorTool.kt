package unnamed

import android.os.Parcelable
import com.opera.app.sports.R
import kotlinx.parcelize.Parcelize

/**
 * A tool of the image editor. [view] is the id of its button in hype_ie_fragment; an immersive
 * tool hides the system bars while it is selected, leaving the whole screen to draw on.
 */
@Parcelize
enum class EditorTool(val view: Int, val isImmersive: Boolean) : Parcelable {
    PEN(R.id.hype_ie_tool_pen, true),
    TEXT(R.id.hype_ie_tool_text, false),
    PLACEHOLDER(R.id.hype_ie_tool_placeholder, false),
    BLUR(R.id.hype_ie_tool_blur, true),
    EMOJI(R.id.hype_ie_tool_emoji, false),
    CUTOUT(R.id.hype_ie_tool_cutout, true),
}
