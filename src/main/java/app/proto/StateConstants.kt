/*
 * Holds one private constant, readable only inside this class.
 */
package app.proto

class StateConstants {
    companion object {
        private const val DEFAULT_STATE = 1
    }
}
