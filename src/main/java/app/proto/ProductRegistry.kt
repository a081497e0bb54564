/*
 * Holds one swappable ProductProvider, starting as UnknownProduct, and forwards getProductType to
 * whichever provider was set last.
 */
package app.proto

import com.quavivik.ralnotor.product.ProductType

/**
 * 产品注册表
 */
object ProductRegistry : ProductProvider {
    
    private var current: ProductProvider = UnknownProduct()
    
    fun setProvider(product: ProductProvider) {
        this.current = product
    }
    
    override fun getProductType(): ProductType {
        return current.getProductType()
    }
}
