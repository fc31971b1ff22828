package unnamed

/** One option of a [Flags] set; its bit follows its declaration order. */
interface FlagOption {
    val ordinal: Int

    fun mask(): Int = 1 shl ordinal
}
