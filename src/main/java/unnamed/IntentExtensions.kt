package unnamed

import android.content.Intent
import androidx.core.content.IntentCompat

/** The Parcelable extra [name] of type [clazz], or null; type-checked on every API level. */
fun <T> Intent.getParcelableExtraCompat(name: String, clazz: Class<T>): T? =
    IntentCompat.getParcelableExtra(this, name, clazz)
