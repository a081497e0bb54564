/*
 * View contract for visibility and position, with constants for calendar versus list mode;
 * calendar is the default.
 */
package app.proto

interface TimeTableLoadView {
    fun setVisible(visible: Boolean)

    fun setPosition(pos: Int)
    companion object {
        /**
         * 日历（时间轴）状态的值
         */
        const val TYPE_CALENDAR = 1


        /**
         * 列表状态的值
         */
        const val TYPE_LIST = 2

        /**
         * 课表默认显示日历
         */
        const val DEFAULT_STATE = TYPE_CALENDAR
    }
}
