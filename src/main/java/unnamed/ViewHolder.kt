/*
 * Holds a row's binding, image loader, optional country listener and timestamp flag, and passes
 * the binding root to BaseViewHolder.
 */
package unnamed

import androidx.viewbinding.ViewBinding
import com.squareup.picasso.Picasso

class ViewHolder(
    val viewBinding: ViewBinding,
    val picasso: Picasso,
    val listener: CountryListener?,
    val showTimestamp: Boolean,
) : BaseViewHolder(viewBinding.root)
{
    companion object {
        const val DEFAULT_POSITION = 0
    }
}
