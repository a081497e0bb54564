/*
 * Supplies a fallback converter so callers never hold a null converter.
 */
package app.proto

import com.quavivik.hsinterface.imageloader.IHSImageUriConvert

class UriConverters {
    companion object {
        fun orDefault(convert: IHSImageUriConvert?): IHSImageUriConvert {
            return convert ?: DefaultUriConvert()
        }
    }
}
