package app.proto

object StringUtils4 {
    /** Removes trailing whitespace from the builder in place. */
    @JvmStatic
    fun trimTrailing(sb: StringBuilder) {
        var end = sb.length
        while (end > 0 && Character.isWhitespace(sb[end - 1])) end--
        sb.setLength(end)
    }
}
