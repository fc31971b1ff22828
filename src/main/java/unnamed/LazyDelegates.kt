package unnamed

import kotlin.reflect.KProperty

/** Lets a `val x by lazyX` read a dagger.Lazy: the value is made on first read and kept by the Lazy. */
operator fun <T> dagger.Lazy<T>.getValue(thisRef: Any?, property: KProperty<*>): T = get()
