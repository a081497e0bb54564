/*
 * Ties an image and title resource to one share channel.
 */
package app.proto

import com.quavivik.hsibusiness.share.model.HSShareChannel

data class HSShareViewItem(var imageRes: Int, var titleRes: Int, var shareChannel: HSShareChannel)
