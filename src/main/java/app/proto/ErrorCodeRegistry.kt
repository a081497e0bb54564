/*
 * Keeps two fixed integer error-code lists, primary and secondary, behind getters.
 */
package app.proto

/**
 * 错误码注册类
 */
object ErrorCodeRegistry {

    private val PRIMARY_CODES = arrayListOf(
            101,
            102,
            119,
            1002,
            119,
            1602,
            1603
    )

    private val SECONDARY_CODES = arrayListOf(
            105,
            121
    )

    /**
     * Returns the shared list itself, so caller changes persist for everyone.
     */
    fun getPrimaryCodes(): ArrayList<Int> {
        return PRIMARY_CODES
    }

    fun getSecondaryCodes(): ArrayList<Int> {
        return SECONDARY_CODES
    }
}
