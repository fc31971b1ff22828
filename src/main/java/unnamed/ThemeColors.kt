/*
 * Resolves a theme attribute to a color int, following resource references and nested attributes.
 */
package unnamed

import android.content.Context
import android.util.TypedValue
import androidx.core.content.ContextCompat

object ThemeColors {
    @JvmStatic
    fun resolveThemeColor(context: Context, res: Int): Int {
        val typedArg = TypedValue()
        context.theme.resolveAttribute(res, typedArg, true)

        // Reference and string values are loaded as color resources by id, attribute values
        // recurse on the referenced attribute, and anything else, such as an inline color, is
        // returned as raw data.
        return when (typedArg.type) {
            TypedValue.TYPE_REFERENCE -> {
                ContextCompat.getColor(context, typedArg.resourceId)
            }
            TypedValue.TYPE_STRING -> {
                return ContextCompat.getColor(context, typedArg.resourceId)
            }
            TypedValue.TYPE_ATTRIBUTE -> {
                resolveThemeColor(context, typedArg.data)
            }
            else -> {
                typedArg.data
            }
        }
    }
}
