/*
 * Packs FlagOption settings into one Int bitmask: the Builder sets or clears each option's mask
 * bit, build() copies the bits into an immutable Flags, and contains tests whether an option's bit
 * is nonzero.
 */
package unnamed

data class Flags(val flags: Int) {

    constructor() : this(0)

    /** Whether [flag]'s bit is set. */
    operator fun contains(flag: FlagOption): Boolean = flags and flag.mask() != 0

    class Builder(vararg flags: FlagOption) {
        var flags: Int = 0

        init {
            // Here flags is the vararg parameter, which shadows the property, so each given option
            // has its bit set.
            flags.forEach { setFlag(it, true) }
        }

        fun setFlag(flag: FlagOption, value: Boolean) {
            flags = if (value) {
                flags or flag.mask()
            } else {
                flags and flag.mask().inv()
            }
        }

        fun build(): Flags = Flags(flags)
    }

    object FlagsAccessor {
        val Flags.flags: Int
            get() = this.flags
    }
}
