/*
 * Loads program content, ratings and group statistics as RxJava Observables whose results are
 * delivered on the main thread. Calls on the API services are subscribed on the io scheduler, and
 * each response is unwrapped by a mapping function. Services that report through callbacks are
 * bridged by ObservableOnSubscribe emitters, which call onNext and onComplete, or onError. The
 * rating request runs two calls and zips them through RatingCombiner into one pair. The three
 * services are created once, when this object is first used.
 */
package app.proto

import android.util.Pair
import com.quavivik.ralnotor.api.series.model.SeriesAllVideoVo
import com.quavivik.ralnotor.business.group.`object`.GroupStatBaseInfo
import com.quavivik.ralnotor.content.ui.content.remote.model.ProgramChatMsgInfoVo
import com.quavivik.ralnotor.content.ui.content.remote.model.ProgramDetailVo
import com.quavivik.ralnotor.content.ui.content.remote.model.ProgramRecommendListVo
import com.quavivik.ralnotor.content.ui.content.remote.model.ProgramSimpleInfoVo
import com.quavivik.ralnotor.evaluate.model.CCRatingInfoVo
import com.quavivik.ralnotor.evaluate.model.CCRatingItemListVo
import com.quavivik.ralnotor.evaluate.model.CCRatingUserVo
import com.quavivik.ralnotor.http.rxjava.functions.RemoteResultException
import com.quavivik.ralnotor.model.business.RatingTagVo
import com.quavivik.ralnotor.model.business.RatingVo
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.functions.BiFunction

object ContentRepository {

    /**
     * The rating service gets its own base URL from the "rating_base_url" config key and the
     * interceptor from ApiConfigHolder, while the other two services use ApiFactory's default
     * creation.
     */
    private val ratingApi = ApiFactory.createServiceForBaseUrl(
        RatingApi::class.java,
        AppConfig2.getInstance().getConfig("rating_base_url"),
        ApiConfigHolder.getConfig().createNetworkInterceptor()
    )

    private val contentApi = ApiFactory.createService(ProgramApi2::class.java)
    private val seriesApi = ApiFactory.createService(SeriesApi::class.java)

    /**
     * These constants are passed as request arguments: RATING_TYPE to both rating calls and the
     * page model, STAT_TYPE to the rating list and the group stat call. NONE is the error code
     * used when a group stat failure carries no code.
     */
    private const val RATING_TYPE = 101
    private const val NO_REPLY_FLAG = 0
    private const val STAT_TYPE = 3
    private const val NONE = -1

    fun getContentBaseInfo(programId: Long, currentUserId: Long): Observable<ProgramDetailVo> {
        return contentApi.getProgramDetail(programId, currentUserId)
            .subscribeOn(SchedulerProvider.io())
            .map(SingleDataExtractor())
            .observeOn(SchedulerProvider.mainThread())
    }

    fun getChatMsgInfo(programId: Long): Observable<ProgramChatMsgInfoVo> {
        // Unlike the other calls, a non-success response here becomes a default
        // ProgramChatMsgInfoVo instead of going through SingleDataExtractor.
        return contentApi.getChatMsgInfo(programId)
            .subscribeOn(SchedulerProvider.io())
            .map(ContentMsgInfoFilter())
            .observeOn(SchedulerProvider.mainThread())
    }

    fun getProgramSimpleInfo(programId: Long): Observable<ProgramSimpleInfoVo> {
        return contentApi.getProgramBaseInfo(programId)
            .subscribeOn(SchedulerProvider.io())
            .map(SingleDataExtractor())
            .observeOn(SchedulerProvider.mainThread())
    }

    fun getAllVideoList(programId: Long): Observable<SeriesAllVideoVo> {
        return seriesApi.getAllVideoList(programId, true)
            .subscribeOn(SchedulerProvider.io())
            .map(SingleDataExtractor())
            .observeOn(SchedulerProvider.mainThread())
    }

    fun getRecommendList(programId: Long): Observable<ProgramRecommendListVo> {
        return contentApi.getRecommendList(programId, 2)
            .subscribeOn(SchedulerProvider.io())
            .map(SingleDataExtractor())
            .observeOn(SchedulerProvider.mainThread())
    }

    fun getGroupStatInfo(programId: Long): Observable<GroupStatBaseInfo> {
        // There is no subscribeOn, so the stat service is called on the subscribing thread; only
        // delivery moves to the main thread.
        return Observable.create(GroupStatEmitter(programId)).observeOn(SchedulerProvider.mainThread())
    }

    fun getRatingWithList(
        groupId: Long,
        videoId: Long,
        scene: Int,
        videoUrl: String,
        videoName: String
    ): Observable<Pair<RatingLimitedModel, RatingVo>> {
        val ratingSource = ratingApi.loadRatingObject(
            RATING_TYPE,
            scene,
            videoId,
            groupId,
            videoUrl,
            videoName
        ).filterSingle()

        val listSource = ratingApi.getRatingList(
            RATING_TYPE,
            NO_REPLY_FLAG,
            STAT_TYPE,
            0, 1, videoId
        ).filterSingle()

        // Zip pairs the first item of each source. If either source fails, the result fails, and
        // if either completes without an item, nothing is emitted.
        return Observable.zip(
            ratingSource,
            listSource,
            RatingCombiner
        ).observeOn(SchedulerProvider.mainThread())
    }

    fun getRatingTags(): Observable<RatingTagVo> {
        // No schedulers are applied, so items arrive on whatever thread the tag service uses for
        // its callback.
        return Observable.create(RatingTagEmitter)
    }

    /**
     * Each subscription starts a new fetch on the tag service and passes a callback bound to that
     * subscriber's emitter.
     */
    object RatingTagEmitter : ObservableOnSubscribe<RatingTagVo> {
        override fun subscribe(emitter: ObservableEmitter<RatingTagVo>) {
            ProxyFactory.getInstance().tagService().fetchRatingTags(RatingTagCallback(emitter))
        }

        class RatingTagCallback(private val emitter: ObservableEmitter<RatingTagVo>) : ResultCallback<Any> {
            override fun onSuccess(result: Any?) {
                emitRatingTag(result as RatingTagVo?)
            }

            fun emitRatingTag(tag: RatingTagVo?) {
                // A null result completes with no item, so the subscriber sees only completion.
                if (tag != null) {
                    emitter.onNext(tag)
                }
                emitter.onComplete()
            }

            override fun onFailure(code: Int?, msg: String?) {
                if (!emitter.isDisposed) {
                    // A missing code becomes 0 here, while GroupStatCallback uses NONE, which is
                    // -1.
                    emitter.onError(RemoteResultException(code ?: 0, msg))
                }
            }
        }
    }

    class GroupStatEmitter(private val id: Long) : ObservableOnSubscribe<GroupStatBaseInfo> {
        override fun subscribe(emitter: ObservableEmitter<GroupStatBaseInfo>) {
            // The Long id is narrowed to Int, so ids above Int.MAX_VALUE wrap, e.g. 2147483648
            // becomes -2147483648.
            ProxyFactory.getInstance().statService()
                .getGroupStat(id.toInt(), STAT_TYPE, GroupStatCallback(emitter))
        }

        class GroupStatCallback(private val emitter: ObservableEmitter<GroupStatBaseInfo>) : ResultCallback<Any> {
            override fun onSuccess(result: Any?) {
                emitGroupStat(result as GroupStatBaseInfo?)
            }

            fun emitGroupStat(stat: GroupStatBaseInfo?) {
                // A result that arrives after disposal is dropped.
                if (emitter.isDisposed) {
                    return
                }
                // A null stat completes with no item.
                if (stat != null) {
                    emitter.onNext(stat)
                    emitter.onComplete()
                } else {
                    emitter.onComplete()
                }
            }

            override fun onFailure(code: Int?, msg: String?) {
                if (!emitter.isDisposed) {
                    emitter.onError(RemoteResultException(code ?: NONE, msg))
                }
            }
        }
    }

    /**
     * Builds the pair from the rating object and the rating list. Before the page model is built,
     * it stamps the current user id onto both the mapped RatingVo's user rating and the source
     * object's userRatingInfo.
     */
    object RatingCombiner : BiFunction<CCRatingInfoVo, CCRatingItemListVo, Pair<RatingLimitedModel, RatingVo>> {
        override fun apply(
            ccRatingInfoVo: CCRatingInfoVo,
            ccRatingItemListVo: CCRatingItemListVo
        ): Pair<RatingLimitedModel, RatingVo> {
            // A null item list becomes an empty list.
            val items = ccRatingItemListVo.items ?: ArrayList()
            // The mapping runs before ratingUser is set on the source, so the RatingVo receives
            // the user id through its own setter below.
            val ratingVo = RatingMapper.toRatingVo(ccRatingInfoVo)
            ratingVo.getData().getUserRatingInfo()?.apply {
                this.setRatingUserId(
                    UserManager.getInstance().currentUid.toLong()
                )
            }

            // This runs only when userRatingInfo exists. It mutates that object in place and
            // replaces any ratingUser it already had.
            ccRatingInfoVo.userRatingInfo?.apply {
                val user = CCRatingUserVo()
                user.userId = UserManager.getInstance().currentUid
                this.ratingUser = user
            }

            val model = RatingMapper.buildRatingPageModel(
                RATING_TYPE, false, ccRatingInfoVo, ccRatingInfoVo.userRatingInfo, items
            )
            return Pair(model, ratingVo)
        }
    }
}
