/*
 * Provider that always reports SCHOOL, for passing to ProductRegistry.setProvider.
 */
package app.proto

import com.quavivik.ralnotor.product.ProductType

/**
 * 学校产品
 */
class SchoolProduct : ProductProvider {
    
    override fun getProductType(): ProductType {
        return ProductType.SCHOOL
    }
}
