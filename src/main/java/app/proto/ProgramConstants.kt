/*
 * Holds a single shared TAG string constant, "ProgramViewModel".
 */
package app.proto

object ProgramConstants {
    const val TAG = "ProgramViewModel"
}
