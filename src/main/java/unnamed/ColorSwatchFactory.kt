package unnamed

class ColorSwatchFactory(
    private val colorsHolder: CallbackDispatcher2
) : ValueFactory() {
    /**
     * The colour is the pair's first component, which must be an Int.
     */
    override fun createValue(scope: ValueScope<*>): SrcAtopColorFilter =
        (colorsHolder.target as Pair<*, *>).run {
            SrcAtopColorFilter(first as Int)
        }
}
