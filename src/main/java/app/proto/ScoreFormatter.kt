/*
 * Rounds scores to decimal places or to half steps and turns them into display strings.
 */
package app.proto

object ScoreFormatter {

    @JvmOverloads
    fun roundTo(score: Float, points: Int = 1): Float {
        // A points value of 0 or below still scales by 10, so roundTo(3.46f, 0) gives 35 / 10 =
        // 3.5, the same as one place.
        val tenTimesValue = if (points <= 0) 10f else Math.pow(10.0, points.toDouble()).toFloat()
        val scoreValue = Math.round(score * tenTimesValue)
        return (scoreValue / tenTimesValue)
    }

    fun formatScore(score: Float) = formatDecimal(score.roundToHalf(), 1)

    /**
     * Rounds to one decimal from the first two fraction digits only, e.g. "3.45" gives "3.5" and
     * "2.96" gives "3.0". Scientific notation such as "1.0E-5" is returned as printed.
     */
    fun formatDisplayScore(score: Float): String {
        val strArray = score.toString().split(".")
        return when {
            strArray.size != 2 -> score.toString()
            // A single fraction digit, as in "3.5", is already short enough to return as printed.
            strArray[1].length <= 1 -> score.toString()
            strArray[1].contains('E') -> score.toString()
            else -> {
                val points = strArray[1][0].toString().toInt()
                val pointsFollowing = strArray[1][1].toString().toInt()
                when {
                    // A second digit of 4 or less truncates, so "3.44" gives "3.4".
                    pointsFollowing <= 4 -> "${strArray[0]}.$points"
                    points == 9 -> "${strArray[0].toInt() + 1}.0"
                    else -> "${strArray[0]}.${points + 1}"
                }
            }
        }
    }

    /**
     * 先四舍五入保留一位小数，再取不大于它的整数或整数+0.5，如：4.3 => 4.0, 4.7 => 4.5
     */
    fun Float.roundToHalf(): Float {
        val score = roundTo(this)
        val scoreValue = Math.round(score).toFloat()
        // When rounding went up, step back half: 4.5 rounds to 5.0, so 4.5 is returned; 4.2 rounds
        // to 4.0 and is returned as is.
        if (scoreValue > score) {
            return (scoreValue - 0.5f)
        }
        return scoreValue
    }

}
