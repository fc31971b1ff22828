package unnamed

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/** The base of linear layouts whose injected fields are set by the view that holds them. */
open class InjectableLinearLayout(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    LinearLayout(context, attrs, defStyleAttr)
