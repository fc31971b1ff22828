package unnamed

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Arguments of NewRouletteFragment: the name of the user who left the previous roulette chat, if
 * any.
 */
data class NewRouletteFragmentArgs(val userLeftName: String? = null) : NavArgs {

    fun toBundle(): Bundle = Bundle().apply { putString("userLeftName", userLeftName) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): NewRouletteFragmentArgs {
            bundle.classLoader = NewRouletteFragmentArgs::class.java.classLoader
            return NewRouletteFragmentArgs(
                if (bundle.containsKey("userLeftName")) bundle.getString("userLeftName") else null
            )
        }
    }
}
