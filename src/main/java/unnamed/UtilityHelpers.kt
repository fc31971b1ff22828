/*
 * Unrelated static helpers plus an instance factory that delegates to the Firebase sessions
 * registrar.
 */
package unnamed

import androidx.compose.ui.CombinedModifier
import androidx.compose.ui.Modifier
import com.google.android.gms.internal.pal.zzach
import com.google.firebase.sessions.FirebaseSessionsRegistrar
import java.util.HashMap

class UtilityHelpers : InstanceFactory {
    companion object {
        @JvmStatic
        fun combineModifiers(outer: Modifier, other: Modifier): Modifier {
            val empty = Modifier.Companion
            // Combining with the empty Modifier returns outer itself, avoiding a needless
            // CombinedModifier wrapper.
            return if (other === empty) outer else CombinedModifier(outer, other)
        }

        @JvmStatic
        fun putTwoEntries(value: Int, map: HashMap<String, Int>, key1: String, value1: Int, key2: String) {
            // Note the pairing: key1 gets value and key2 gets value1.
            map.put(key1, value)
            map.put(key2, value1)
        }

        @JvmStatic
        fun computeSize(arg1: Int, arg2: Int, arg3: Int, arg4: Int): Int {
            return zzach.zzA(arg1) + arg2 + arg3 + arg4
        }

        @JvmStatic
        fun toStateName(state: Int): String {
            // 1 maps to LOAD, 2 to PLAY, and any other state to the text "null", not a null
            // reference.
            return if (state != 1) {
                if (state != 2) {
                    "null"
                } else {
                    "PLAY"
                }
            } else {
                "LOAD"
            }
        }
    }

    override fun create(container: DependencyContainer): Any? {
        return FirebaseSessionsRegistrar.e(container)
    }
}
