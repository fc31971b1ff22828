package unnamed

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes

/** Shows short messages to the user (AppServices.toaster). */
class Toaster {
    fun show(context: Context, @StringRes messageRes: Int) {
        Toast.makeText(context, messageRes, Toast.LENGTH_SHORT).show()
    }
}
