/*
 * Keeps one shared record of shown positions, each stored once: add skips duplicates and clear
 * resets the record.
 */
package app.proto

object ImpressionTracker {
        private val shownPositions = mutableListOf<Int>()

        fun clear() {
            shownPositions.clear()
        }

        fun add(position: Int) {
            if (!contains(position)) {
                shownPositions.add(position)
            }
        }

        fun contains(position: Int): Boolean {
            return shownPositions.contains(position)
        }
}
