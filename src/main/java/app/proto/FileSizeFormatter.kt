/*
 * Turns a byte count into a one-decimal label with a G, M, KB or B unit, where each step is 1024.
 */
package app.proto

object FileSizeFormatter {
    fun formatFileSize(fileS: Long): String {
        val sb = StringBuilder()

        // The thresholds are Int products, and 1024*1024*1024 still fits in an Int.
        if (fileS >= 1024 * 1024 * 1024) {
            sb.append(formatDecimal((fileS * 1.0f / (1024 * 1024 * 1024)), 1)).append("G")
        } else if (fileS >= 1024 * 1024) {
            sb.append(formatDecimal((fileS * 1.0f / (1024 * 1024)), 1)).append("M")
        } else {
            if (fileS >= 1024) {
                // For example, 1536 bytes lands here: 1536 / 1024 = 1.5, which goes to
                // formatDecimal with one digit and is labelled KB.
                sb.append(formatDecimal((fileS * 1.0f / 1024), 1)).append("KB")
            } else {
                // Below 1024 the raw byte count is labelled B, so 512 bytes prints as
                // 512.0B.
                sb.append(formatDecimal((fileS * 1.0f), 1)).append("B")
            }
        }

        return sb.toString()
    }
}
