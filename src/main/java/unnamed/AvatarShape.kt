package unnamed

import androidx.annotation.DrawableRes
import com.opera.app.sports.R

/** The outline of a generated avatar: its frame is drawn over the coloured background. */
enum class AvatarShape(@DrawableRes val frame: Int) {
    REGULAR(R.drawable.hype_avatar_frame_regular),
    ROUND(R.drawable.hype_avatar_frame_round);

    /** The frame of this shape and the foreground of [type], bottom to top over the background. */
    fun forType(type: AvatarType): Layers = Layers(frame, type.foreground)

    class Layers(@DrawableRes val frame: Int, @DrawableRes val foreground: Int)
}
