/*
 * Declares four private integer constants, each equal to 1.
 */
package app.proto

object UnitIntConstants {
    private const val ONE_A = 1
    private const val ONE_B = 1
    private const val ONE_C = 1
    private const val ONE_D = 1
}
