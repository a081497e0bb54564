/*
 * Declares one private integer constant whose value is 0.
 */
package app.proto

object ZeroConstant {
    private const val ZERO = 0
}
