/*
 * Singleton forwarding refreshGold to the IHsGold given to setGoldImpl, which must be called
 * first.
 */
package app.proto

object GoldManager : IHsGold {
    private lateinit var goldImpl: IHsGold

    fun setGoldImpl(ihsGold: IHsGold) {
        goldImpl = ihsGold
    }

    override fun refreshGold() {
        goldImpl.refreshGold()
    }
}
