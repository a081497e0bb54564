/*
 * Default provider that always reports UNKNOWN; ProductRegistry starts with it.
 */
package app.proto

import com.quavivik.ralnotor.product.ProductType

/**
 * 未知产品
 */
class UnknownProduct : ProductProvider {
    
    override fun getProductType(): ProductType {
        return ProductType.UNKNOWN
    }
}
