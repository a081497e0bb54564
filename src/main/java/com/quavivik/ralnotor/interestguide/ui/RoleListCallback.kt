/*
 * Turns an Rx Consumer into a boolean callback: any value given to accept is cast to
 * BaseResponseItemListData and reported as true.
 */
package com.quavivik.ralnotor.interestguide.ui

import com.quavivik.ralnotor.http.model.BaseResponseItemListData
import com.quavivik.ralnotor.interestguide.vo.CategoryVo
import io.reactivex.functions.Consumer

internal class RoleListCallback<T>(private val onResult: (result: Boolean) -> Unit) : Consumer<Any?> {
    
    fun onSuccess(data: BaseResponseItemListData<CategoryVo>?) {
        onResult(true)
    }

    override fun accept(t: Any?) {
        onSuccess(t as BaseResponseItemListData<CategoryVo>?)
    }
}
