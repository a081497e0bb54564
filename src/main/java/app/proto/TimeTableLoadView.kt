package app.proto

/**
 * Load indicator view with two state constants.
 */
interface TimeTableLoadView {
    fun setVisible(visible: Boolean)

    fun setPosition(pos: Int)
    companion object {
        /**
         * 空闲状态的值
         */
        val idleValue = 1


        /**
         * 繁忙状态的值
         */
        val busyValue = 2
    }
}
