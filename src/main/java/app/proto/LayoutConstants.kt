/*
 * Four fixed integers: the A values are 1, the B values 2.
 */
package app.proto

object LayoutConstants {

    public val firstA = 1
    public val secondB = 2
    public val firstB = 2
    public val secondA = 1
}
