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
