/*
 * Maps a URI string to another string, possibly null.
 */
package app.proto

interface UriResolver {
    fun resolve(uri: String): String?
}
