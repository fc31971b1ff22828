package unnamed

/**
 * A function object equivalent to Sequence::iterator that passes the owner class, name and
 * signature to MemberReferenceFunction.
 */
object SequenceIteratorFunction : MemberReferenceFunction(1, Sequence::class.java, "iterator", "iterator()Ljava/util/Iterator;", 0), Function1<Sequence<Any?>, Iterator<Any?>> {
    override fun invoke(sequence: Sequence<Any?>): Iterator<Any?> {
        return sequence.iterator()
    }
}
