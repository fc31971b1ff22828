package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import kotlin.random.Random
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Makes the generated avatars: a random face and outline on a random background, drawn by
 * [FiamUtils.buildBackgroundDrawable]; [block] renders one to a square picture.
 */
class AvatarGenerator(
    private val context: Context,
    dispatchers: DispatcherProvider,
    private val random: Random = Random.Default,
) {
    /** Rendering runs here. */
    val dispatcher: CoroutineDispatcher = dispatchers.default()

    /**
     * A random avatar. With [strictSize] the outline is [AvatarShape.REGULAR], which fills the
     * whole square; otherwise any outline.
     */
    fun generateAvatar(strictSize: Boolean): Avatar {
        val shape = if (strictSize) AvatarShape.REGULAR else AvatarShape.values().random(random)
        val type = HAPPY_TYPES.random(random)
        val background = BACKGROUNDS.random(random)
        val frame = FRAMES.filter { it != background }.random(random)
        return Avatar(shape, type, background, frame)
    }

    /** The avatar of a search in progress, or with [isError] the one of a failed search. */
    fun generate(isError: Boolean): Avatar =
        if (isError) Avatar(AvatarShape.REGULAR, AvatarType.SAD, Color.LTGRAY, Color.DKGRAY)
        else generateAvatar(strictSize = true)

    /** Draws this avatar on a [size] by [size] picture. */
    fun Avatar.block(size: Int): Bitmap {
        val drawable = FiamUtils.buildBackgroundDrawable(this, context)
        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        drawable.setBounds(0, 0, size, size)
        drawable.draw(Canvas(bitmap))
        return bitmap
    }

    private companion object {
        val HAPPY_TYPES = listOf(AvatarType.GLASS, AvatarType.SMILE)
        val BACKGROUNDS = listOf(
            0xFFFFC107.toInt(), 0xFF4CAF50.toInt(), 0xFF03A9F4.toInt(),
            0xFFE91E63.toInt(), 0xFF9C27B0.toInt(), 0xFFFF5722.toInt(),
        )
        val FRAMES = BACKGROUNDS + listOf(Color.WHITE, Color.BLACK)
    }
}
