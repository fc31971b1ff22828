/*
 * Binds one GIF variant into a view flipper that shows a placeholder first and switches to the GIF
 * view once a coroutine in the given scope returns a drawable. Each bind cancels the job from the
 * previous bind and recycles any GifDrawable still in the image view before it starts a new load.
 */
package unnamed

import androidx.constraintlayout.widget.ConstraintLayout
import com.opera.hype.gif.TenorGifMediaData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import pl.droidsonroids.gif.GifDrawable

class GifItemUi(private val binding: GifItemBinding, private val gifLoader: GifLoader, private val loadGifScope: CoroutineScope, placeholderRes: Int, padding: Int) {

    init {
        with(binding) {
            lPlaceholder.setImageResource(placeholderRes)
            lFlipper.setPadding(padding, padding, padding, padding)
        }
    }

    /**
     * Child positions are looked up once, and displayedChild switches only between these two
     * indexes.
     */
    private val gifChildIndex = binding.lFlipper.indexOfChild(binding.lGifView)
    private val placeholderChildIndex = binding.lFlipper.indexOfChild(binding.lPlaceholder)

    var loadGifJob: Job? = null

    fun bindVariant(variant: TenorGifMediaData.Variant.Data) {
        with(binding) {
            with(lFlipper) {
                (layoutParams as ConstraintLayout.LayoutParams).apply {
                    // The height follows from the width by the variant's ratio. For example, a 200
                    // by 100 variant gives "H, 200:100", so the flipper is half as tall as it is
                    // wide.
                    dimensionRatio = "H, ${variant.width}:${variant.height}"
                    // Assigning the params back makes the view take up the changed ratio.
                    layoutParams = this
                }
                displayedChild = placeholderChildIndex

                // Cancels any load started by an earlier bind of this item before the new one is
                // launched.
                loadGifJob?.cancel(null)

                val gifDrawable = lGifView.drawable
                if (gifDrawable != null) {
                    // The drawable is taken off the view before recycle, so the view is not left
                    // holding a recycled GifDrawable.
                    lGifView.setImageDrawable(null)
                    when (gifDrawable) {
                        is GifDrawable -> {
                            gifDrawable.recycle()
                        }
                        else -> {
                            // nothing to do
                        }
                    }
                }

                loadGifJob = loadGifScope.launch {
                    // A null result leaves the placeholder showing.
                    gifLoader.getGif(variant)?.let { drawable: GifDrawable ->
                        binding.lFlipper.displayedChild = gifChildIndex
                        binding.lGifView.setImageDrawable(drawable)
                    }
                }
            }
        }
    }
}
