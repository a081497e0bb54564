package app.proto

/**
 * Ignores the Boolean values from the group sales stream.
 */
internal object BooleanNoOpConsumer : Consumer<Boolean> {
    override fun accept(t: Boolean) {}
}
