/*
 * Holds a view and a d50 tree, fetches the AutofillManager when built (throwing if the service is
 * absent), then passes the view to y5.e.
 */
package unnamed

import android.view.View
import android.view.autofill.AutofillManager

class AutofillDelegate(
    @JvmField val view: View,
    @JvmField val autofillTree: d50
) : s40 {

    @JvmField
    val autofillManager: AutofillManager =
        view.context.getSystemService(AutofillManager::class.java)
            ?: error("Autofill service could not be located.")

    init {
        y5.e(view)
    }
}
