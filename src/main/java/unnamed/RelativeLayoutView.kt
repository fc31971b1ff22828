/*
 * An open RelativeLayout subclass in which the two-argument constructor passes 0 as defStyleAttr.
 */
package unnamed

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout

open class RelativeLayoutView : RelativeLayout {
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
}
