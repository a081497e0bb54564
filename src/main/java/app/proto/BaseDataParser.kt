package app.proto

/**
 * Turns the served card array into the containers a [ContainerEngine] shows (set on its builder
 * with setCardListener); the engine's services ([CardResolver], [CellResolver], [BannerSupport])
 * resolve the containers and cells.
 */
abstract class BaseDataParser {
    abstract fun parse(data: Any?, serviceManager: ContainerEngine?): MutableList<ItemGroup>
}
