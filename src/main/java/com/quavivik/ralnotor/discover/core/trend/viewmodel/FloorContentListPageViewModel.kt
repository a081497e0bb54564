/*
 * Loads one page of floor content from NavRepository, reshapes the response into a single
 * one-column container card, and publishes it through LiveData. loadFloorContent wraps the
 * repository callback in an Observable, tags every item with a card type, tab, floorId and
 * userTagId, and delivers the built JSON on the main thread. For some rule types it also posts a
 * top image through a second LiveData. Subscriptions are held in a CompositeDisposable that
 * onCleared clears, and obtain keys each instance by modelId within an activity.
 */
package com.quavivik.ralnotor.discover.core.trend.viewmodel

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import android.arch.lifecycle.ViewModelProviders
import android.support.v4.app.FragmentActivity
import android.util.Log
import app.proto.DataCallback
import app.proto.FloorTopImage
import app.proto.NavRepository
import com.quavivik.ralnotor.discover.core.common.RefreshStatus
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import org.json.JSONArray
import org.json.JSONObject

class FloorContentListPageViewModel(val modelId: String) : ViewModel() {

    /**
     * Written with postValue from postTopImage, which runs inside the repository callback rather
     * than on the main-thread observer.
     */
    val dataForTopImageMutableLiveData: MutableLiveData<FloorTopImage> by lazy { MutableLiveData<FloorTopImage>() }

    /**
     * First is the success flag, second echoes the caller's refresh status unchanged, and third is
     * the built JSON, or null on failure.
     */
    val dataForContentListJSONMutableLiveData: MutableLiveData<Triple<Boolean, RefreshStatus, JSONObject?>> by lazy { MutableLiveData<Triple<Boolean, RefreshStatus, JSONObject?>>() }

    fun loadFloorContent(ref: Int, refreshStatus: RefreshStatus, floorType: String, floorId: String, page: Int, rankType: String, ruleType: String) {
        // There is no subscribeOn, so the repository call is made on the calling thread.
        // onComplete is never called, so each onSuccess that gets past the checks emits and
        // updates the LiveData again.
        val disposable = Observable.create<JSONObject> { emitter ->
            val obj = object : DataCallback<JSONObject> {
                override fun onSuccess(`object`: JSONObject, isCache: Boolean) {
                    // Once onCleared has cleared the disposables, a late callback only logs and
                    // touches neither the emitter nor the LiveData.
                    if (emitter.isDisposed) {
                        //线程已经停止了 对于仍在处理success的情况 在还不知道怎么处理的时候 就先不处理了
                        Log.e("PageViewModel", " onSuccess but isDisposed :" + modelId)
                        return
                    }
                    // Both opt calls return null when the key is absent, so a missing "data" or
                    // "items" ends up on the error path.
                    val data = `object`.optJSONObject("data")?.optJSONArray("items")
                    if (data == null) {
                        emitter.onError(Exception("response has no data items"))
                        return
                    }
                    val createCell: JSONObject = JSONObject()
                    //卡片类型归类
                    var type = 61
                    var real_floorType = floorType;
                    // Only floorType "1" changes the card type: ruleType "2", "3" and "4" map to
                    // 64, 65 and 66, and any other combination keeps 61. For example, floorType
                    // "1" with ruleType "4" gives type 66.
                    when (real_floorType) {
                        "1" -> {
                            if (ruleType == "1") {
                                // do not post
                            } else if (ruleType == "2") {
                                // rankType is passed as the image type, so a top image is posted
                                // only when rankType is "0".
                                postTopImage(ref, refreshStatus, floorId, rankType, `object`)
                                type = 64
                            } else if (ruleType == "3") {
                                postTopImage(ref, refreshStatus, floorId, rankType, `object`)
                                type = 65
                            } else if (ruleType == "4") {
                                // Passes "0" directly, so for rule type 4 the image is posted
                                // whenever the refresh status allows it.
                                postTopImage(ref, refreshStatus, floorId, "0", `object`)
                                type = 66
                            }
                        }
                        "3" -> {
                        }
                        else -> {

                        }
                    }
                    // Each item is tagged in place before being wrapped, so the raw response array
                    // is mutated. A missing "data" or "items" is reported as a load failure above.
                    for (i in 0 until data.length()) {
                        val item = data.getJSONObject(i)
                        item.put("type", type)
                        // Example: rankType "1" gives tab "1", while rankType "0" or any other
                        // value gives "2".
                        val tab = if (rankType == "1") "1" else "2"
                        item.put("tab", tab)    //关联tab, 不是楼层Id
                        item.put("floorId", floorId)
                        // optInt yields 0 when userTagId is absent.
                        item.put("userTagId", `object`.optJSONObject("data").optInt("userTagId"))
                    }
                    createCell.put("items", data)
                    createCell.put("type", "container-oneColumn")
                    val retObj = JSONObject()
                    // optBoolean gives false when nextPage is missing, which means no further
                    // page.
                    retObj.put("nextPage", (`object`.optJSONObject("data").optBoolean("nextPage")))
                    val cards = JSONArray()
                    cards.put(createCell)
                    retObj.put("cards", cards)
                    emitter.onNext(retObj)
                }

                override fun onError(encode: Int?, msg: String?) {
                    if (emitter.isDisposed) {
                        return
                    }
                    // The error code is dropped and only the message is kept. The error terminates
                    // the stream, and the subscriber publishes Triple(false, refreshStatus, null).
                    emitter.onError(Exception(msg))
                }

            }
            NavRepository.getNavListContent(floorId, page, rankType, obj)
        }
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    // Runs on the main thread because of observeOn, so setValue can be used here.
                    dataForContentListJSONMutableLiveData.value = Triple(true, refreshStatus, it)
                }) {
                    dataForContentListJSONMutableLiveData.value = Triple(false, refreshStatus, null)
                }
        // Holding the disposable lets onCleared dispose it, which makes the isDisposed checks in
        // the callback return early.
        compositeDisposable.add(disposable)
    }

    /**
     * Posts only on INIT or PULL_REFRESH loads and only when type is "0". Missing link fields come
     * back from optString as empty strings, not null.
     */
    private fun postTopImage(ref: Int, refreshStatus: RefreshStatus, floorId: String, type: String, `object`: JSONObject) {
        if (refreshStatus == RefreshStatus.INIT || refreshStatus == RefreshStatus.PULL_REFRESH) {
            //仅刷新下 上传标志
            if (type == "0") {
                val listLinkImg = `object`.optJSONObject("data").optString("listLinkImg")
                val listLinkUrl = `object`.optJSONObject("data").optString("listLinkUrl")
                dataForTopImageMutableLiveData.postValue(FloorTopImage(ref, floorId, listLinkImg, listLinkUrl))
            }
        }
    }

    private val compositeDisposable = CompositeDisposable()

    public override fun onCleared() {
        super.onCleared()
        // Disposes every pending load started by loadFloorContent.
        compositeDisposable.clear()
    }

    companion object {

        /**
         * The key includes modelId, so each id gets its own instance in the activity's store. The
         * factory runs only when no instance exists yet for that key.
         */
        fun obtain(activity: FragmentActivity, modelId: String): FloorContentListPageViewModel {
            return ViewModelProviders.of(activity, object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return FloorContentListPageViewModel(modelId) as T
                }
            }).get("FloorContentListPageViewModel_$modelId", FloorContentListPageViewModel::class.java)
        }

    }

}
