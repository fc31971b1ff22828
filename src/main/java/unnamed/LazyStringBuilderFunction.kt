/*
 * Builds the shared StringBuilder once, from the source's first index characters. Later calls
 * return that builder and ignore index.
 */
package unnamed

internal class LazyStringBuilderFunction(private val source: String, private val builder: SerializableHolder<StringBuilder>) : Function1<Int, StringBuilder> {
    override fun invoke(index: Int): StringBuilder {
        if (builder.value === null) builder.value = StringBuilder(source.subSequence(0, index))
        return builder.value!!
    }
}
