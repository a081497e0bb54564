/*
 * Same two-outcome contract as LoadCallback2, used by TransformerLoader.load.
 */
package app.proto

interface LoadListener {
    /**
     * 查询转换器成功
     */
    fun onLoaded(transformers: Map<String, Transformer>)

    /**
     * 查询转换器失败
     */
    fun onFailed()
}
