/*
 * Reports loaded transformers as a string-keyed map, or failure.
 */
package app.proto

interface LoadCallback2 {
    fun onLoaded(transformers: Map<String, Transformer>)
    fun onFailed()
}
