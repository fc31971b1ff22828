package unnamed

import android.content.Context
import androidx.annotation.StringRes

/**
 * A line of text shown with a user in a picker: a string resource formatted with its arguments.
 */
open class SelectionDetails(@StringRes val resId: Int, val args: List<String> = emptyList()) : Translatable {

    override fun translate(context: Context): String = context.getString(resId, *args.toTypedArray())

    object Text {
        class Resource(@StringRes resId: Int) : SelectionDetails(resId)
    }
}
