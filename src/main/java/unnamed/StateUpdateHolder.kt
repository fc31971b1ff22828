package unnamed

/** Something that takes a two-part state update (CaseRunnable 11 hands it a Pair's first and second). */
fun interface StateUpdateHolder {
    fun update(first: Any?, second: Any?)
}
