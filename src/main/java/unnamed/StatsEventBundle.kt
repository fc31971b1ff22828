package unnamed

import android.os.Bundle
import kotlin.reflect.full.memberProperties

/** What goes before an event's name in the analytics logs: the events go under their own names. */
fun StatsEvent.prefix(): String = ""

/**
 * The event's details (the fields of events that carry some, such as SourceOpened's source) as
 * analytics parameters, each under its field name; events without details give an empty bundle.
 */
fun StatsEvent.toBundle(): Bundle {
    val bundle = Bundle()
    for (property in this::class.memberProperties) {
        if (property.name == "name" || property.name == "event") continue
        when (val value = property.getter.call(this)) {
            null -> Unit
            is Boolean -> bundle.putBoolean(property.name, value)
            is Int -> bundle.putInt(property.name, value)
            is Long -> bundle.putLong(property.name, value)
            is Double -> bundle.putDouble(property.name, value)
            else -> bundle.putString(property.name, value.toString())
        }
    }
    return bundle
}
