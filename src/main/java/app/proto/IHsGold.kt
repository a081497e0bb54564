/*
 * Contract with a single refreshGold operation, which GoldManager delegates to.
 */
package app.proto

interface IHsGold {
    fun refreshGold()
}
