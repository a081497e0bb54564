package app.proto

/** Resolves a card's container type to a new container of the engine (see [ContainerEngine.createGroup]). */
class CardResolver(private val engine: ContainerEngine) {
    fun resolveCard(type: String): ItemGroup? = engine.createGroup(type)
}
