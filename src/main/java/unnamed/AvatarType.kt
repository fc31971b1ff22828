package unnamed

import androidx.annotation.DrawableRes
import com.opera.app.sports.R

/** The face drawn on a generated avatar. */
enum class AvatarType(@DrawableRes val foreground: Int) {
    GLASS(R.drawable.hype_avatar_face_glass),
    SMILE(R.drawable.hype_avatar_face_smile),
    SAD(R.drawable.hype_avatar_face_sad),
}
