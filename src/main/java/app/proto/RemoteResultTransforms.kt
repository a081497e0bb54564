/*
 * Extension functions that move a response stream onto the main thread, then unwrap each single,
 * item-list or list response through the matching mapper.
 */
package app.proto

import com.quavivik.ralnotor.http.model.BaseResponseItemListData
import com.quavivik.ralnotor.http.model.BaseResponseListData
import com.quavivik.ralnotor.http.model.BaseResponseSingleData
import java.io.Serializable
import io.reactivex.Observable

fun <T : Serializable> Observable<BaseResponseSingleData<T>>.filterSingle(): Observable<T> {
    return this
        .observeOn(MainThreadScheduler.mainThread())
        .map(SingleDataMapper<T>()::extractData)
}

fun <T : Serializable> Observable<BaseResponseItemListData<T>>.filterItemList(): Observable<List<T>> {
    return this
        .observeOn(MainThreadScheduler.mainThread())
        .map(ItemListMapper<T>()::extractItems)
}

fun <T : Serializable> Observable<BaseResponseListData<T>>.filterList(): Observable<List<T>> {
    return this
        .observeOn(MainThreadScheduler.mainThread())
        .map(ListDataMapper<T>()::extractList)
}
