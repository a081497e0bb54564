/*
 * Keeps the user's interest tags in step between InterestGuideCache and the server and answers
 * local questions about them. The cache holds two lists: one under the current uid and an
 * anonymous one under the account user key. After login, uploadLikeTags either adopts the server's
 * tags or uploads the anonymous ones, then tells courseManager whether tags exist and clears the
 * anonymous list. The remaining members forward the old guide's calls to InterestGuideManager2.
 */
package app.proto

import android.content.Context
import com.quavivik.ralnotor.business.introandinterestgudie.NotifyDataForUserTags
import com.quavivik.ralnotor.http.model.BaseResponseData
import com.quavivik.ralnotor.interestguide.vo.CategoryVo
import com.quavivik.ralnotor.interestguide.vo.UserTagVo
import com.quavivik.ralnotor.model.business.UserLikeTagsVo
import io.reactivex.Observable

object InterestGuideManager {

    // Made on first use: the API config (base url) is installed by the account setup, which may
    // come after this module's start.
    private val guideApiPlain: CategoryApi by lazy { ApiFactory.createService(CategoryApi::class.java) }

    /**
     * Built lazily like guideApiPlain; used by the calls made after the login check in
     * uploadLikeTags and by GuideHandler.
     */
    private val guideApiAuthed: CategoryApi by lazy { ApiFactory.createServiceWithDefaults(CategoryApi::class.java) }

    /**
     * 从服务端拉取所有可供选择的标签数据并缓存
     */
    fun fetchAllLikeTags(context: Context) {
        // defer creates the lazy service and builds the request only at subscription, on the io
        // scheduler; a failure is only logged and the cache is left as it was.
        Observable.defer { guideApiPlain.likeTags }
            .subscribeOn(SchedulerProvider.io())
            .subscribe({ response ->
                val record = response.data.items
                InterestGuideCache.saveTags(context, record)
            }, {
                Logger4.error("InterestGuideDataManager", "getAllLikeTags errors")
            })
    }

    /**
     * 上报用户选择兴趣标签
     */
    fun uploadLikeTags(context: Context) {
        val accountLogin = UserManager.getInstance()
        // Without a login token nothing is synced and the anonymous list stays cached for a later
        // call.
        if (!accountLogin.hasLoginToken()) {
            return
        }

        Observable.defer { guideApiAuthed.userLikeTags }
            .flatMap {
                val items = it.data.items
                // If the server already has tags, they win: they are cached under the uid, the
                // anonymous list is cleared and nothing is uploaded.
                val result = if (!CollectionUtils.isEmpty(items)) {
                    Logger4.d("CCInterestGuideModuleBridge", "1 用户已经设置过标签")
                    InterestGuideCache.saveUserTags(context, UserManager.getInstance().getCurrentUid(), items)
                    InterestGuideCache.saveUserTags(context, AccountDataManager.getInstance().getUserKey(), null)
                    Observable.just(UserLikeTagResult(true, items))
                } else {
                    // If the server has none, the anonymous list is read and passed on with
                    // success false; it may be null or empty.
                    val categoryList = InterestGuideCache.loadUserTags(context, AccountDataManager.getInstance().getUserKey())
                    Observable.just(UserLikeTagResult(false, categoryList))
                }
                result
            }
            .flatMap {
                // success gets a synthetic code 0 response so the subscriber takes its success
                // path without another request.
                val result = if (it.success) {
                    val baseResponseData = BaseResponseData()
                    baseResponseData.setCode(0)
                    Observable.just(baseResponseData)
                } else {
                    if (!CollectionUtils.isEmpty(it.catagoryList)) {
                        Logger4.d("CCInterestGuideModuleBridge", "2 同步匿名标签")
                        val list = mutableListOf<UserTagVo>()
                        // Each anonymous CategoryVo becomes UserTagVo(tagId, categoryId) and is
                        // sent as "userLikeTagList".
                        it.catagoryList?.forEach { categoryVo ->
                            list.add(UserTagVo(categoryVo.tagId, categoryVo.categoryId))
                        }
                        val map = HashMap<String, Any>()
                        map["userLikeTagList"] = list
                        guideApiAuthed.saveUserLikeTags(map)
                    } else {
                        val baseResponseData = BaseResponseData()
                        // No anonymous tags: a synthetic code -1 response sends the subscriber
                        // down its failure path.
                        baseResponseData.setCode(-1)
                        Observable.just(baseResponseData)
                    }
                }
                result
            }
            .subscribeOn(SchedulerProvider.io())
            .subscribe({
                // On the server-had-tags path the anonymous list was already cleared, so the copy
                // below finds nothing; it only moves tags after a successful upload.
                if (it != null) {
                    if (it.isSuccess) {
                        var notifyForUserTags = NotifyDataForUserTags()
                        notifyForUserTags.setHasTags(true)
                        ProxyFactory.getInstance().courseManager.handleTags(notifyForUserTags)

                        val categoryList = InterestGuideCache.loadUserTags(context, AccountDataManager.getInstance().getUserKey())
                        if (!CollectionUtils.isEmpty(categoryList)) {
                            Logger4.d("CCInterestGuideModuleBridge", "3 同步匿名标签成功")
                            InterestGuideCache.saveUserTags(context, UserManager.getInstance().getCurrentUid(), categoryList)
                            InterestGuideCache.saveUserTags(context, AccountDataManager.getInstance().getUserKey(), null)
                        }
                    } else {
                        // Failure here covers both an empty anonymous list and a save the server
                        // rejected; either way courseManager hears there are no tags and the
                        // anonymous list is dropped.
                        Logger4.d("CCInterestGuideModuleBridge", "4 没有匿名标签或者接口失败，此时都清空匿名标签")

                        val notifyForUserTags = NotifyDataForUserTags()
                        notifyForUserTags.setHasTags(false)
                        ProxyFactory.getInstance().courseManager.handleTags(notifyForUserTags)

                        InterestGuideCache.saveUserTags(context, AccountDataManager.getInstance().getUserKey(), null)
                    }
                }
            }, {
                // Any error in the chain, including a failed request, is handled like a rejected
                // save.
                Logger4.d("CCInterestGuideModuleBridge", "5 保存匿名标签到用户失败")
                val notifyForUserTags = NotifyDataForUserTags()
                notifyForUserTags.setHasTags(false)
                ProxyFactory.getInstance().courseManager.handleTags(notifyForUserTags)

                InterestGuideCache.saveUserTags(context, AccountDataManager.getInstance().getUserKey(), null)
            })
    }

    /**
     * 获取用户已选择的兴趣Ids
     */
    fun getSelectedCategoryIds(context: Context): ArrayList<Int> = ArrayList(InterestGuideCache.loadUserTags(context,
        UserManager.getInstance().getCurrentUid())?.map {
        // Returns the categoryId of each tag cached under the current uid, in cached order; a
        // missing list gives an empty ArrayList.
        it.categoryId
    } ?: emptyList())

    /**
     * 本地是否保存有标签
     */
    fun haveSelectedTags(context: Context): Boolean {
        val categoryList = InterestGuideCache.loadUserTags(context,
            UserManager.getInstance().getCurrentUid())

        Logger4.d("CCInterestGuideModuleBridge", "haveSelectedTags --> ${!CollectionUtils.isEmpty(categoryList)}")

        // True only when the list cached under the current uid is non-empty; the anonymous list is
        // not checked.
        return !CollectionUtils.isEmpty(categoryList)
    }

    // The old guide's screens (interestgudie.RoleSelectActivity, InterestSelectActivity) reach the
    // guide through the members below: its source, result callback and open screens are the ones
    // InterestGuideManager2 holds, so the end of either guide closes the screens of both.
    @JvmStatic
    fun getInstance() = this

    fun getSource(): String? = InterestGuideManager2.getInstance().source

    /**
     * Same value as getSource.
     */
    fun getEntry(): String? = getSource()

    /**
     * Callbacks and listeners both go to the same addListener on InterestGuideManager2.
     */
    fun addCallback(callback: InterestGuideCallback) = InterestGuideManager2.getInstance().addListener(callback)

    fun removeCallback(callback: InterestGuideCallback?) = InterestGuideManager2.getInstance().removeListener(callback)

    fun addListener(listener: InterestGuideListener) = InterestGuideManager2.getInstance().addListener(listener)

    fun removeListener(listener: InterestGuideListener?) = InterestGuideManager2.getInstance().removeListener(listener)

    /** Closes every open screen of the guide. */
    fun finishAll() = InterestGuideManager2.getInstance().notifyListeners()

    /**
     * Ending the guide and closing its screens are the same step.
     */
    fun completeGuide() = finishAll()

    /** Tells whoever started the guide that it ended without tags (a skip); null when nobody waits. */
    fun getCompletionListener(): CompletionListener? = InterestGuideManager2.getInstance().callback?.let { CompletionListener(it) }

    fun getHandler(): GuideHandler = GuideHandler

    class CompletionListener(private val callback: GuideListener) {
        /**
         * onComplete reports a cancel, not a success; success is reported by
         * GuideHandler.saveUserLikeTags.
         */
        fun onComplete() = callback.onCancel()
    }

    /** An old-guide screen closing itself when the guide ends (completeGuide). */
    abstract class InterestGuideListener : ChangeListener() {
        abstract fun onGuideFinished()

        /**
         * notifyListeners reaches each registered listener through onChanged, which is routed
         * here.
         */
        override fun onChanged() = onGuideFinished()
    }

    object GuideHandler {
        /**
         * Saves the picked tags for the signed-in user (the body uploadLikeTags sends) and answers
         * on the main thread; a saved answer also tells whoever started the guide.
         */
        fun saveUserLikeTags(likeTags: UserLikeTagsVo, callback: ResultCallback<Boolean>) {
            val map = HashMap<String, Any>()
            // A null tag list uploads an empty list; each tagId is converted with toInt.
            map["userLikeTagList"] = likeTags.tags.orEmpty().map { UserTagVo(it.tagId.toInt(), it.category) }
            Observable.defer { guideApiAuthed.saveUserLikeTags(map) }
                .subscribeOn(SchedulerProvider.io())
                .observeOn(SchedulerProvider.mainThread())
                .subscribe({
                    // The guide starter's onSuccess fires only when the server accepts; the caller
                    // hears isSuccess either way, and a request error becomes onFailure(-1,
                    // message).
                    if (it.isSuccess) {
                        InterestGuideManager2.getInstance().callback?.onSuccess()
                    }
                    callback.onSuccess(it.isSuccess)
                }, {
                    callback.onFailure(-1, it.message)
                })
        }

        fun skipGuide() {
            // Makes no request and changes no cache; it only reports a cancel if a callback is
            // set.
            InterestGuideManager2.getInstance().callback?.onCancel()
        }
    }

    /**
     * success true means catagoryList holds the server's tags; false means it holds the anonymous
     * cache, possibly null.
     */
    data class UserLikeTagResult(var success: Boolean = false, var catagoryList: List<CategoryVo>?)
}
