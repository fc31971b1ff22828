package unnamed

/**
 * Returns the value of the pair's first element, which must be a TaggedValue or the cast throws.
 */
object PairFirstFieldGetter : (Pair<*, *>) -> Any? {
    override fun invoke(pair: Pair<*, *>): Any? {
        return  (pair.first as TaggedValue<*, *>).value
    }

}
