/*
 * A pointer icon that is identified only by an integer type.
 */
package unnamed

data class AndroidPointerIcon(val type: Int) : PointerIcon
