package unnamed

import kotlin.reflect.KProperty

/** Lets a `val x by lazyX` read a dagger.Lazy: the value is made on first read and kept by the Lazy. */
operator fun <T> dagger.Lazy<T>.getValue(thisRef: Any?, property: KProperty<*>): T = get()

/** The same for a LazyValue: the factory runs on the first read. */
operator fun <T> LazyValue<T>.getValue(thisRef: Any?, property: KProperty<*>): T = get()
