/*
 * Inline value class carrying a Composer, typed by T.
 */
package unnamed

import androidx.compose.runtime.Composer

@JvmInline
value class SkippableUpdater<T> constructor(val composer: Composer)
