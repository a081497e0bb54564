/*
 * Wraps every URI string unchanged, null included, and tags it as HTTP.
 */
package app.proto

import com.quavivik.hsinterface.imageloader.IHSImageUriConvert

class DefaultUriConvert : IHSImageUriConvert {
    override fun convert(uri: String?): IHSImageUriConvert.HSURI {
        return IHSImageUriConvert.HSURI(uri, IHSImageUriConvert.URIType.HTTP)
    }
}
