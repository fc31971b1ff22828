/*
 * Loads a named font and applies it, with the given style, to the view.
 */
package unnamed

class TypefaceLoadCoroutine(
    private val loadable: TypefaceSetter.Loadable,
    private val fontName: String,
    private val style: Int
) {
    suspend fun load() = loadable.run {
        val typeface =
            builder.loadTypeface(fontName) ?: return@run

        view.setTypeface(typeface, style)
    }
}
