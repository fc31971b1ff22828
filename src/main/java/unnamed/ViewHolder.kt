package unnamed

import androidx.viewbinding.ViewBinding as ItemViewBinding
import com.squareup.picasso.Picasso

/**
 * listener may be null, so country callbacks are optional.
 */
class ViewHolder(
    val viewBinding: ItemViewBinding,
    val picasso: Picasso,
    val listener: CountryListener?,
    val showTimestamp: Boolean,
) : BaseViewHolder(viewBinding.root)
{
    companion object {
        const val DEFAULT_POSITION = 0
    }
}
