/*
 * Returns a Transformer by id or null; loads lists via LoadCallback2.
 */
package app.proto

interface TransformerRepository {

    fun getTransformer(id: String): Transformer?

    fun loadTransformers(ids: List<String>, callback: LoadCallback2)
}
