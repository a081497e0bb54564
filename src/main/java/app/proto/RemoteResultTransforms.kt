package app.proto

import com.quavivik.ralnotor.http.model.BaseResponseItemListData
import com.quavivik.ralnotor.http.model.BaseResponseListData
import com.quavivik.ralnotor.http.model.BaseResponseSingleData
import java.io.Serializable

/**
 * Unwraps single-object responses; the mapper runs on the main thread because of the observeOn
 * before it.
 */
fun <T : Serializable> Observable3<BaseResponseSingleData<T>>.filterSingle(): Observable3<T> {
    return this
        .observeOn(MainThreadScheduler.mainThread())
        .map(SingleDataMapper<T>())
}

/**
 * Same as filterSingle but yields the item list, mapped on the main thread.
 */
fun <T : Serializable> Observable3<BaseResponseItemListData<T>>.filterItemList(): Observable3<List<T>> {
    return this
        .observeOn(MainThreadScheduler.mainThread())
        .map(ItemListMapper<T>())
}

fun <T : Serializable> Observable3<BaseResponseListData<T>>.filterList(): Observable3<List<T>> {
    return this
        .observeOn(MainThreadScheduler.mainThread())
        .map(ListDataMapper<T>())
}
