@file:JvmName("ProductTypeKt")

package app.proto

import com.quavivik.ralnotor.product.ProductType

/**
 * 判断是否为企业产品
 */
val ProductType.isCompany: Boolean
    get() = this == ProductType.COMPANY

/**
 * 判断是否为学校产品
 */
val ProductType.isSchool: Boolean
    get() = this == ProductType.SCHOOL

/**
 * 判断是否为轻量产品（学校、企业、垂直版）
 */
val ProductType.isLiteProduct: Boolean
    get() = this == ProductType.SCHOOL || this == ProductType.COMPANY || this == ProductType.VERTICAL_GKKT

/**
 * 判断是否为只读产品：未识别的产品不提供用户卡片等操作
 */
val ProductType.isReadOnlyApp: Boolean
    get() = this == ProductType.UNKNOWN
