package unnamed

object PrivateUseCodePoints {

    /**
     * Both sets below are built once from this array at load, so changes here must keep them
     * consistent.
     */
    val PUA_CODE_POINTS: IntArray = intArrayOf(
        57344, 57345, 57346, 57347, 57348, 57350, 57351, 57352, 57353, 57354, 57355, 57356,
        57357, 57358, 57360, 57361, 57362, 57364, 57365, 57367, 57368, 57369, 57370, 57371, 57372, 57373, 57374,
        57375, 57376, 57377, 57378, 57380, 57382, 57384, 57387, 57389, 57390, 57391, 57394, 57395, 57396, 57399
    )

    /**
     * The private-use code points as a set.
     */
    val PUA_CODE_POINT_SET: Set<Int> = PUA_CODE_POINTS.toSet()

    /**
     * Each private-use code point moved up by 0x11600, so U+E000 becomes U+1F600.
     */
    val SHIFTED_CODE_POINT_SET: Set<Int> =
        PUA_CODE_POINTS.map { it + 71168 }.toTypedArray().toSet()
}
