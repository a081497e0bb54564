/*
 * Turns view actions into asynchronous work and sends results back through the view callbacks.
 * Proxy calls that report through a ResultCallback (create, update, upload, category list) are
 * wrapped in Observable.create. A non-null success becomes onNext followed by onComplete, and a
 * null result or a failure becomes an RxException. Calls on the remote API go through filterSingle
 * or filterList instead. Every subscription is added to one CompositeDisposable, and onStart
 * disposes it.
 */
package app.proto

import android.content.Context
import com.quavivik.ralnotor.business.group.`object`.CreateGroupResultVo
import com.quavivik.ralnotor.common.rxjava.exception.RxException
import com.quavivik.ralnotor.model.business.GroupCategoryDetailVo
import com.quavivik.ralnotor.model.business.GroupVo
import com.quavivik.ralnotor.model.business.group.GroupSaleTagVo
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import app.proto.GroupContract.GroupActionListener
import app.proto.GroupContract.GroupViewCallbacks

class GroupPresenterImpl(var view: GroupViewCallbacks) : GroupActionListener {

    /**
     * All requests share this container. Once onStart has disposed it, RxJava disposes any later
     * add at once, so requests made after that never reach the view.
     */
    private val disposables: CompositeDisposable = CompositeDisposable()
    private val groupApi: GroupRemoteApi2 = ApiFactory.createServiceWithDefaults(GroupRemoteApi2::class.java)

    init {
        // Property initializers and init blocks run in declaration order, so disposables and
        // groupApi already exist when the view receives this listener and can call back into it.
        view.setActionListener(this)
    }

    override fun onGroupSubmitted(
        groupName: String,
        categoryId: Int,
        subCategoryId: Int,
        membership: Int,
        type: Int,
        avatar: String,
        intro: String,
        price: String,
        autoJoin: Boolean,
        newIntro: String,
        bannerImage: String,
        sellPoint: List<Int>,
        tagList: List<GroupSaleTagVo>
    ) {
        // With no subscribeOn, createGroup is invoked at subscribe time on the thread that called
        // onGroupSubmitted. Only delivery to the view is moved to the main thread.
        val creation = Observable.create(ObservableOnSubscribe<CreateGroupResultVo>{
            ProxyFactory.getInstance().groupCallbacks().createGroup(groupName, categoryId, subCategoryId, membership, type, avatar, intro, price, autoJoin, newIntro, bannerImage, sellPoint, tagList, object : ResultCallback<CreateGroupResultVo> {
                override fun onSuccess(t: CreateGroupResultVo?) {
                    // Emission is skipped once the subscription is disposed, for example after
                    // onStart. A late callback then has nowhere to deliver its result.
                    when(it.isDisposed) {
                        false -> {
                            when(t) {
                                // A null success payload is treated as an error with code -1 and
                                // an empty message, so the view never receives a null result.
                                null -> it.onError(RxException(-1, ""))
                                else -> {
                                    it.onNext(t)
                                    it.onComplete()
                                }
                            }
                        }
                    }
                }

                override fun onFailure(errorCode: Int?, errorMsg: String?) {
                    when(it.isDisposed) {
                        // A null errorCode becomes -1, so the dialog always gets a numeric code.
                        false -> it.onError(RxException(errorCode ?: -1, errorMsg))
                    }
                }

            })

        })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer { view.showCreateGroupResult(it) }, Consumer {
                // Only RxException errors reach the dialog. Any other throwable is consumed
                // without notifying the view.
                when(it) {
                    is RxException -> view.showDialog(it.result, it.resultMsg)
                }
            })
        disposables.add(creation)
    }

    override fun onGroupDetailLoaded(
        id: Int,
        groupName: String,
        categoryId: Int,
        avatar: String,
        intro: String,
        newIntro: String,
        bannerImage: String,
        sellPoint: MutableList<Int>,
        tagList: MutableList<GroupSaleTagVo>
    ) {
        val disposable = Observable.create(ObservableOnSubscribe<GroupVo> {
                ProxyFactory.getInstance().groupCallbacks().updateGroup(id, groupName, categoryId, avatar, intro, newIntro, bannerImage, sellPoint, tagList, object : ResultCallback<GroupVo> {
                    override fun onSuccess(t: GroupVo?) {
                        when(it.isDisposed) {
                            false -> {
                                when(t) {
                                    null -> it.onError(RxException(-1, ""))
                                    else -> {
                                        // 刷新被修改的群组
                                        ProxyFactory.getInstance().groupCache.cacheGroup(t)
                                        // The group is cached and observers are notified before
                                        // onNext, so other listeners see the updated group by the
                                        // time this view shows it. Both steps are skipped if the
                                        // subscription is already disposed.
                                        ProxyFactory.getInstance().uiNotifyProxyForTGroup.observable.notifyObservers()

                                        it.onNext(t)
                                        it.onComplete()
                                    }
                                }
                            }
                        }
                    }

                    override fun onFailure(errorCode: Int?, errorMsg: String?) {
                        when(it.isDisposed) {
                            false -> it.onError(RxException(errorCode ?: -1, errorMsg))
                        }
                    }

                })
        })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer { view.showGroupVo(it) }, Consumer {
                // Update failures are shown as a toast, whereas creation failures open a dialog.
                when(it) {
                    is RxException -> view.showToast(it.result, it.resultMsg)

                }
            })
        disposables.add(disposable)
    }

    override fun onDelayed(id: Long) {
        // The view receives the edit info on success. An error only calls hideLoading.
        val disposable = groupApi.getGroupEditInfo(id).filterSingle()
                .subscribe(Consumer { view.showGroupInfo(it) }, Consumer { view.hideLoading() })
        disposables.add(disposable)
    }

    override fun onFinish() {
        // The uid is read from UserAccountManager when the call is made, so the sell points belong
        // to whichever account is current at that moment.
        val disposable = groupApi.querySellPointList(UserAccountManager.getInstance().currentUid).filterSingle()
                .subscribe(Consumer { view.showSellPoint(it) }, Consumer { view.dismissDialog() })
        disposables.add(disposable)
    }

    override fun onError(type: Int) {
        val disposable = groupApi.queryBiTagList(type, GroupSaleTagVo.TAG_OPERATE).filterList()
                .subscribe(Consumer {
                    when {
                        // A null or empty tag list takes the same showLoading path as an error.
                        // showSaleTags therefore only ever receives a non-empty list.
                        it.isNullOrEmpty() -> view.showLoading()
                        else -> view.showSaleTags(it)
                    }
                }, Consumer { view.showLoading() })
        disposables.add(disposable)
    }

    override fun onShareRequested(context: Context, filePath: String, type: Int) {
        // On success the resulting string is passed, together with the same type, to
        // view.showErrorMessage. Errors go to showDialogWithCode, which also receives the type.
        val disposable = Observable.create(ObservableOnSubscribe<String> {
            performUpload(filePath, type, context, object : ResultCallback<String> {
                override fun onSuccess(t: String?) {
                    when(it.isDisposed) {
                        false -> {
                            when(t) {
                                null -> it.onError(RxException(-1, ""))
                                else -> {
                                    it.onNext(t)
                                    it.onComplete()
                                }
                            }
                        }
                    }
                }

                override fun onFailure(errorCode: Int?, errorMsg: String?) {
                    when(it.isDisposed) {
                        false -> it.onError(RxException(errorCode ?: -1, errorMsg))
                    }
                }
            })
        })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                    Consumer { view.showErrorMessage(it, type) },
                    Consumer {
                        when(it) {
                            is RxException -> view.showDialogWithCode(it.result, it.resultMsg, type)
                        }
                    }
            )

        disposables.add(disposable)
    }

    // type 1 uploads a group avatar, type 2 an image for the group content
    private fun performUpload(filePath: String, type: Int, context: Context, callback: ResultCallback<String>) {
        // The base address comes from the ct_program_url config entry. For example, type 1 gives
        // that value followed by /file/v1/upload_image?type=group.avatar.
        var url = AppConfig2.getInstance().getConfig("ct_program_url")
        // Any type other than 1 or 2 leaves the config value unchanged as the upload URL.
        when(type) {
            1 -> url += "/file/v1/upload_image?type=group.avatar"
            2 -> url += "/file/v1/upload_image?type=content"
        }
        // Every upload is sent as image/jpeg under the form field upload_file, whatever the actual
        // file format is.
        val mimeType = MimeTypes.buildMimeType("image", "jpeg")
        ProxyFactory.getInstance().groupCallbacks().uploadFile(context, url, "upload_file",
                filePath, mimeType, callback)
    }

    /**
     * This is a single shared object with no state of its own. Each subscribe issues a fresh
     * getCategoryList request bound to that subscriber's emitter, so repeated onRetry calls do not
     * interfere with each other.
     */
    private object CategoryListSource : ObservableOnSubscribe<List<GroupCategoryDetailVo>> {
        override fun subscribe(emitter: ObservableEmitter<List<GroupCategoryDetailVo>>) {
            ProxyFactory.getInstance().groupCallbacks().getCategoryList(object: ResultCallback<List<GroupCategoryDetailVo>> {
                override fun onSuccess(t: List<GroupCategoryDetailVo>?) {
                    when(emitter.isDisposed) {
                        false -> {
                            when(t) {
                                null -> emitter.onError(RxException(-1, ""))
                                else -> {
                                    emitter.onNext(t)
                                    emitter.onComplete()
                                }
                            }
                        }
                    }
                }

                override fun onFailure(errorCode: Int?, errorMsg: String?) {
                    when(emitter.isDisposed) {
                        false -> emitter.onError(RxException(errorCode ?: -1, errorMsg))
                    }
                }
            })
        }
    }


    override fun onRetry() {
        val disposable = Observable.create(CategoryListSource)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { view.showCategoryList(it) }, Consumer { view.showCategoryList(null) })

        disposables.add(disposable)
    }

    override fun onStart() {
        // dispose cancels every pending request. It also leaves the container permanently
        // disposed, so it is not merely cleared.
        disposables.dispose()
    }

}
