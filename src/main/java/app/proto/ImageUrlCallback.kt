/*
 * Single-method callback that receives a URL string through onImageUrlChanged.
 */
package app.proto

interface ImageUrlCallback {
    fun onImageUrlChanged(url: String)
}
