/*
 * Supplies the layout inflater for a bottom sheet. It takes the inflater from the given provider
 * and checks whether its theme defines the hype_bottomSheet attribute. If the attribute is
 * missing, it clones the inflater into a context wrapped with the default theme from ThemeHelper.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import com.opera.app.sports.R
import androidx.appcompat.view.ContextThemeWrapper

class BottomSheetInflater(
        private val superOnGetLayoutInflater: LayoutInflaterProvider
) {
    private val themeProvider: (Context) -> Int = ThemeHelper::getDefaultTheme

    fun getThemedInflater(savedInstanceState: Bundle?): LayoutInflater {
        val innerInflater = superOnGetLayoutInflater.getLayoutInflater(savedInstanceState)
        val theme = innerInflater.context.theme
        // an inflater whose theme already defines the bottom sheet attribute is used as it is
        return if (theme.resolveAttribute(R.attr.hype_bottomSheet, TypedValue(), true)) {
            innerInflater
        } else {
            // The clone keeps the original inflater's setup, but it resolves attributes through
            // the wrapping theme.
            val wrapperContext: Context = ContextThemeWrapper(innerInflater.context, themeProvider(innerInflater.context))
            innerInflater.cloneInContext(wrapperContext)
        }
    }

    interface LayoutInflaterProvider {
        fun getLayoutInflater(savedInstanceState: Bundle?): LayoutInflater
    }

    interface ThemeChecker
}
