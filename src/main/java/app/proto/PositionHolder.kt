package app.proto

import android.graphics.Point

object PositionHolder {

    private var position: Point? = null

    /**
     * The same Point is reused once it exists, and it stays null until the first call.
     */
    fun setPosition(x: Int, y: Int) {
        if (position == null) {
            position = Point()
        }
        position?.x = x
        position?.y = y
    }


    fun getPosition() = position
    

    fun clear() {
        position = null
    }

}
