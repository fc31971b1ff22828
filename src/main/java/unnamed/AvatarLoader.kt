package unnamed

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.core.graphics.drawable.toBitmap
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.opera.hype.image.ImageSize
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Builds the avatar of a chat from its participants' avatars: one participant fills the square,
 * two share it side by side, three or more (up to four) share its quarters. A participant without
 * an avatar picture, or whose picture cannot be loaded, is drawn with the placeholder.
 */
class AvatarLoader(private val imageLoader: ImageUrlBuilder) {

    /** Drawn for participants without a picture, and while a request loads. */
    val placeholder: Drawable get() = imageLoader.placeholder

    val defaultHandler: Drawable get() = placeholder

    fun createRequest(users: List<User?>, placeholder: Drawable?): Request =
        Request(users.filterNotNull(), placeholder ?: this.placeholder, null)

    fun load(users: List<User>, placeholder: Drawable?): Request = createRequest(users, placeholder)

    /** [scope] runs the loading that [Request.into] starts. */
    fun load(users: List<User>, scope: CoroutineScope): Request = Request(users, placeholder, scope)

    inner class Request internal constructor(
        private val users: List<User>,
        private val placeholder: Drawable,
        private val scope: CoroutineScope?
    ) {
        /** The size of the composed avatar; without one the placeholder's own size is used. */
        var size: ImageSize? = null

        /** The participants drawn, in the order they are placed. */
        fun fetch(): List<User> = users.take(MAX_PARTS)

        suspend fun await(size: ImageSize? = this.size): Drawable? {
            val parts = fetch()
            if (parts.isEmpty()) return placeholder
            val width = size?.width ?: placeholder.intrinsicWidth.coerceAtLeast(1)
            val height = size?.height ?: placeholder.intrinsicHeight.coerceAtLeast(1)
            val bitmap = withContext(Dispatchers.IO) { compose(parts, width, height) }
            return BitmapDrawable(imageLoader.context.resources, bitmap)
        }

        suspend fun loadDrawable(size: ImageSize?): Drawable? = await(size)

        /** Shows the placeholder at once, then the composed avatar when it is ready. */
        fun into(view: ImageView) {
            view.setImageDrawable(placeholder)
            val scope = scope ?: view.findViewTreeLifecycleOwner()?.lifecycleScope ?: MainScope()
            scope.launch {
                val drawable = await(size ?: ImageSize.fromView(view))
                if (drawable != null) view.setImageDrawable(drawable)
            }
        }

        private fun compose(parts: List<User>, width: Int, height: Int): Bitmap {
            val result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(result)
            parts.forEachIndexed { index, user ->
                val area = area(index, parts.size, width, height)
                canvas.drawBitmap(picture(user, area.width(), area.height()), null, area, null)
            }
            return result
        }

        private fun area(index: Int, count: Int, width: Int, height: Int): Rect = when (count) {
            1 -> Rect(0, 0, width, height)
            2 -> if (index == 0) Rect(0, 0, width / 2, height) else Rect(width / 2, 0, width, height)
            else -> {
                val left = if (index % 2 == 0) 0 else width / 2
                val top = if (index < 2) 0 else height / 2
                // With three parts the third one takes the whole lower half.
                val right = if (count == 3 && index == 2) width else left + width / 2
                Rect(left, top, right, top + height / 2)
            }
        }

        private fun picture(user: User, width: Int, height: Int): Bitmap {
            if (!user.avatar.isNullOrEmpty()) {
                try {
                    // Picasso's get() loads synchronously; compose runs on the io dispatcher.
                    imageLoader.loadUser(user, ImageSize(width, height)).resize(width, height).centerCrop().get()
                        ?.let { return it }
                } catch (e: IOException) {
                    Logger.tag("AvatarLoader").error(e, "Couldn't load the avatar of ${user.id}")
                }
            }
            return placeholder.toBitmap(width, height)
        }
    }

    companion object {
        const val MAX_PARTS = 4
    }
}
