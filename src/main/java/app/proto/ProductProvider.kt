package app.proto

import com.quavivik.ralnotor.product.ProductType

/**
 * 产品类型提供者接口
 */
interface ProductProvider {
    
    /**
     * 获取产品类型
     */
    fun getProductType(): ProductType
}
