package unnamed

/** Message formatting that never fails. */
object TextFormat {
    /**
     * Puts each arg in place of the next `%s` of [template]; args left over are appended in square
     * brackets. A null template gives "null".
     */
    @JvmStatic
    fun lenientFormat(template: String?, vararg args: Any?): String {
        val text = template.toString()
        val sb = StringBuilder(text.length + 16 * args.size)
        var start = 0
        var i = 0
        while (i < args.size) {
            val at = text.indexOf("%s", start)
            if (at == -1) break
            sb.append(text, start, at).append(args[i++].toString())
            start = at + 2
        }
        sb.append(text, start, text.length)
        if (i < args.size) {
            sb.append(" [").append(args[i++].toString())
            while (i < args.size) sb.append(", ").append(args[i++].toString())
            sb.append(']')
        }
        return sb.toString()
    }
}
