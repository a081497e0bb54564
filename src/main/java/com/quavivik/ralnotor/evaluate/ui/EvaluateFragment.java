/*
 * Shows a compact rating summary for one business object whose id, type and display flags come
 * from the fragment arguments. Each load zips three requests: rating object info, the current
 * user's own rating and the first page of rating items. These run on a background scheduler and
 * reach the main thread together, where they are mapped into a model for the RatingsLimitedView
 * and the visibility flags are applied. Reloads happen when the view is created, when
 * CourseCacheService reports a status update for this id, and when RatingActionDispatcher calls a
 * RatingStore method with a matching pkId. Listeners are registered in onCreateView and removed in
 * onDestroyView, which also cancels any load still running.
 */
package com.quavivik.ralnotor.evaluate.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.quavivik.ralnotor.evaluate.R;
import com.quavivik.ralnotor.evaluate.model.CCRatingInfoVo;
import com.quavivik.ralnotor.evaluate.model.CCRatingItemInfoVo;
import com.quavivik.ralnotor.evaluate.model.CCUserRatingInfoVo;
import com.quavivik.ralnotor.uikit.AbstractFragment;
import com.quavivik.hsrating.limited.RatingsLimitedView;
import com.quavivik.hsrating.model.Rating;
import com.quavivik.hsrating.view.RatingHeaderView;

import java.util.ArrayList;
import java.util.List;

import app.proto.UserManager;
import app.proto.ApiConfigHolder;
import app.proto.ApiFactory;
import app.proto.AppConfig2;
import app.proto.CollectionUtils;
import app.proto.CourseCacheService;
import app.proto.EvaluateUpdateListener;
import app.proto.ExecutorManager;
import app.proto.ItemListMapper;
import app.proto.Logger4;
import app.proto.MainThreadScheduler;
import app.proto.NetworkUtils;
import app.proto.RatingActionDispatcher;
import app.proto.RatingApi;
import app.proto.RatingLimitedModel;
import app.proto.RatingMapper;
import app.proto.RatingRouter;
import app.proto.RatingStore;
import app.proto.RemoteErrorConsumer;
import app.proto.ServiceLocator2;
import app.proto.SingleDataMapper;
import app.proto.BiEventBuilder;
import app.proto.ToastUtils;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

public class EvaluateFragment extends AbstractFragment implements View.OnClickListener, RatingStore {
    public static final String KEY_CREATE_USER_ID = "createUserId";
    public static final String KEY_BUSINESS_ID = "businessId";
    public static final String KEY_BUSINESS_TYPE = "businessType";
    public static final String KEY_RATING_TITLE = "ratingTitle";
    public static final String KEY_SOURCE_URL = "source_url";
    public static final String KEY_RATING_VISIBLE_LAYOUT = "rating_is_visible_layout";

    /**
     * 可以评价按钮
     */
    public static final String KEY_RATING_VISIBLE_RATING_BUTTON = "rating_is_visible_rating_button";

    /**
     * 是否显示评论
     */
    public static final String KEY_RATING_VISIBLE_BY_RESULT = "rating_is_visible_by_result";

    private static final String TAG = "EvaluateFragment";
    /**
     * Business type for courses; only this type sends the analytics events on appraise and on
     * "more".
     */
    public static final int BUSINESS_TYPE_COURSE = 3;
    /**
     * fetchRatingItems turns the flag into a boolean with flag != 0, so this value of 1 becomes
     * true.
     */
    public static final int DEFAULT_FLAG = 1;

    private long businessId;
    private int businessType;
    private int createUserId;
    private String ratingTitle;
    private String sourceUrl;
    // 外层布局是否显示
    private boolean ratingVisibleLayout = true;

    // 是否显示评价按钮
    private boolean ratingVisibleButton = false;

    // 是否有结果
    private boolean ratingVisibleByResult = false;
    /**
     * Items from the latest successful load; updateViewState reads its size to decide whether to
     * show the container.
     */
    private List<CCRatingItemInfoVo> ratingItems = new ArrayList<>();
    private RatingApi ratingService;

    private LinearLayout containerLayout;
    private RatingsLimitedView limitedView;
    private View moreView;
    /**
     * Current load subscription, kept so that a new load or view destruction can cancel it.
     */
    private Disposable loadDisposable;

    /**
     * All values go in through putSerializable, and onCreate reads them back by key, unboxing the
     * numeric ones by cast.
     */
    public static EvaluateFragment newInstance(long businessId,
                                               int businessType,
                                               int createUserId,
                                               String title,
                                               String sourceUrl,
                                               boolean isVisibleLayout,
                                               boolean isVisibleButton,
                                               boolean isVisibleByResult) {
        EvaluateFragment evaluateFragment = new EvaluateFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_BUSINESS_ID, businessId);
        bundle.putSerializable(KEY_BUSINESS_TYPE, businessType);
        bundle.putSerializable(KEY_CREATE_USER_ID, createUserId);
        bundle.putSerializable(KEY_SOURCE_URL, sourceUrl);
        bundle.putSerializable(KEY_RATING_TITLE, title);
        bundle.putSerializable(KEY_RATING_VISIBLE_LAYOUT, isVisibleLayout);
        bundle.putSerializable(KEY_RATING_VISIBLE_RATING_BUTTON, isVisibleButton);
        bundle.putSerializable(KEY_RATING_VISIBLE_BY_RESULT, isVisibleByResult);
        evaluateFragment.setArguments(bundle);
        return evaluateFragment;
    }

    /**
     * Updates for other ids are ignored; for this one the flags are replaced first, so the reload
     * that follows applies them once its data arrives.
     */
    private EvaluateUpdateListener evaluateUpdateListener = new EvaluateUpdateListener() {
        @Override
        public void onUpdate(long courseId, boolean flagLayout, boolean flagRating, boolean flagShowTotal) {
            if (courseId == businessId) {
                Logger4.d(TAG, "onEvaluateFragmentUpdate --> ");
                setRatingFlags(flagLayout, flagRating, flagShowTotal);
                loadEvaluateData(businessId, businessType, createUserId, sourceUrl, ratingTitle);
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            businessId = (long) bundle.getSerializable(KEY_BUSINESS_ID);
            businessType = (int) bundle.getSerializable(KEY_BUSINESS_TYPE);
            createUserId = (int) bundle.getSerializable(KEY_CREATE_USER_ID);
            ratingTitle = (String) bundle.getSerializable(KEY_RATING_TITLE);
            // A missing source URL becomes an empty string rather than null.
            sourceUrl = bundle.getString(KEY_SOURCE_URL, "");
            ratingVisibleLayout = bundle.getBoolean(KEY_RATING_VISIBLE_LAYOUT, true);
            ratingVisibleButton = bundle.getBoolean(KEY_RATING_VISIBLE_RATING_BUTTON, false);
            ratingVisibleByResult = bundle.getBoolean(KEY_RATING_VISIBLE_BY_RESULT, false);
        }
        // The rating API client uses the configured "rating_base_url" and the application
        // interceptor from ApiConfigHolder; every fetch method depends on it.
        ratingService = ApiFactory.createServiceForBaseUrl(RatingApi.class, AppConfig2.getInstance().getConfig("rating_base_url"), ApiConfigHolder.getConfig().createApplicationInterceptor());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registration here pairs with unregisterListener in onDestroyView, so each view lifecycle
        // adds and removes the listeners once.
        registerListener();
        return inflater.inflate(R.layout.cc_evaluate_frag_evaluate, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        // The load starts only after bindViews, because its subscriber writes to limitedView and
        // moreView.
        loadEvaluateData(businessId, businessType, createUserId, sourceUrl, ratingTitle);
    }

    @Override
    public void onDestroyView() {
        unregisterListener();
        // Disposing stops a pending result from reaching views that belong to a destroyed layout.
        if (loadDisposable != null) {
            loadDisposable.dispose();
            loadDisposable = null;
        }
        super.onDestroyView();
    }

    private void loadEvaluateData(long objectId, int ratingType, int samId, String sourceUrl, String title) {
        // The user id is read on every load, so the user-rating request uses whoever is logged in
        // at that moment.
        int userId = UserManager.getInstance().getCurrentUid();
        Observable<Pair<CCRatingInfoVo, CCUserRatingInfoVo>> pairObservable = buildRatingAndUserInfo(objectId, ratingType, samId, sourceUrl, title, userId);
        // Always requests page 1 with usable and executeAudit set to true.
        Observable<List<CCRatingItemInfoVo>> ratingItemsObservable = fetchRatingItems(objectId, ratingType, true, true, 1, DEFAULT_FLAG);

        // Cancelling the previous subscription keeps an earlier request from delivering after this
        // newer one has started.
        if (loadDisposable != null) {
            loadDisposable.dispose();
        }
        // zip emits only when both sources have produced a value; if either fails, the chain goes
        // to the error consumer and no view is updated.
        loadDisposable = Observable.zip(pairObservable, ratingItemsObservable, new BiFunction<Pair<CCRatingInfoVo, CCUserRatingInfoVo>, List<CCRatingItemInfoVo>, Pair<Pair<CCRatingInfoVo, CCUserRatingInfoVo>, List<CCRatingItemInfoVo>>>() {
            @Override
            public Pair<Pair<CCRatingInfoVo, CCUserRatingInfoVo>, List<CCRatingItemInfoVo>> apply(Pair<CCRatingInfoVo, CCUserRatingInfoVo> pair, List<CCRatingItemInfoVo> ratingItems) throws Exception {
                return new Pair<>(pair, ratingItems);
            }
        }).subscribeOn(ExecutorManager.getCommonScheduler())
                .observeOn(MainThreadScheduler.getInstance())
                .subscribe(new Consumer<Pair<Pair<CCRatingInfoVo, CCUserRatingInfoVo>, List<CCRatingItemInfoVo>>>() {
                    @Override
                    public void accept(Pair<Pair<CCRatingInfoVo, CCUserRatingInfoVo>, List<CCRatingItemInfoVo>> result) throws Exception {
                        Pair<CCRatingInfoVo, CCUserRatingInfoVo> ratingAndUser = result.first;
                        CCRatingInfoVo ratingInfo = ratingAndUser.first;
                        CCUserRatingInfoVo userRatingInfo = ratingAndUser.second;
                        List<CCRatingItemInfoVo> ratingItems = result.second;

                        // Clearing and refilling keeps the same list instance, and updateViewState
                        // reads this field rather than the local list.
                        EvaluateFragment.this.ratingItems.clear();
                        EvaluateFragment.this.ratingItems.addAll(ratingItems);

                        // When the mapper returns null, the view keeps its previous data, although
                        // visibility is still refreshed below.
                        RatingLimitedModel pageModel = RatingMapper.buildRatingPageModel(businessType, false, ratingInfo, userRatingInfo, ratingItems);
                        if (pageModel != null) {
                            limitedView.setData(pageModel);
                        }

                        updateViewState();

                        // The "more" link is shown only when at least one rating item came back.
                        if (!CollectionUtils.isEmpty(ratingItems)) {
                            moreView.setVisibility(View.VISIBLE);
                        } else {
                            moreView.setVisibility(View.GONE);
                        }
                    }
                }, new RemoteErrorConsumer() {
                    @Override
                    public void showError(int i, String s) {
                        // Errors are only logged; the views keep whatever state they had.
                        Logger4.e(TAG, "initEvaluateData --> errorCode :: " + i + " || message :: " + s);
                    }
                });
    }

    /**
     * Pairs the rating object info with the given user's rating; both requests are subscribed
     * together through zip.
     */
    private Observable<Pair<CCRatingInfoVo, CCUserRatingInfoVo>> buildRatingAndUserInfo(long objectId,
                                                                                         int ratingType,
                                                                                         int samId,
                                                                                         String sourceUrl,
                                                                                         String title,
                                                                                         int userId) {
        Observable<CCRatingInfoVo> ratingInfo = fetchRatingInfo(objectId, ratingType, samId, sourceUrl, title);
        Observable<CCUserRatingInfoVo> userInfo = fetchUserRating(objectId, ratingType, userId);
        return Observable.zip(ratingInfo, userInfo, new BiFunction<CCRatingInfoVo, CCUserRatingInfoVo, Pair<CCRatingInfoVo, CCUserRatingInfoVo>>() {
            @Override
            public Pair<CCRatingInfoVo, CCUserRatingInfoVo> apply(CCRatingInfoVo infoVo, CCUserRatingInfoVo userRatingInfoVo) throws Exception {
                return new Pair<>(infoVo, userRatingInfoVo);
            }
        });
    }

    private Observable<CCRatingInfoVo> fetchRatingInfo(long objectId, int ratingType, int samId, String sourceUrl, String title) {
        // The fourth argument is sent as null, and SingleDataMapper unwraps the response into a
        // single value.
        return ratingService.loadRatingObject(ratingType, samId, objectId, null, sourceUrl, title)
                .map(new SingleDataMapper());
    }

    private Observable<CCUserRatingInfoVo> fetchUserRating(long objectId, int ratingType, int userId) {
        // Concatenating with an empty string sends the numeric user id as text.
        return ratingService.getUserRatingInfo("" + userId, objectId, ratingType).map(new SingleDataMapper());
    }

    private Observable<List<CCRatingItemInfoVo>> fetchRatingItems(long objectId, int businessType, boolean usable, boolean executeAudit, int pageNum, int flag) {
        // pageNum is forwarded, and the flag becomes a boolean (nonzero is true).
        return ratingService.getRatingItems(objectId, businessType, usable, executeAudit, pageNum, 1, 3, flag != 0)
                .map(new ItemListMapper());
    }


    private void bindViews(View view) {
        containerLayout = (LinearLayout) view.findViewById(R.id.ll_container);
        limitedView = (RatingsLimitedView) view.findViewById(R.id.limited_view_evaluate);
        // Both callbacks return true when there is no activity or no network, showing a toast in
        // the network case, and return false otherwise.
        limitedView.setOnHeaderViewListener(new RatingHeaderView.RatingHeaderListener() {
            @Override
            public boolean canAddRating() {
                if (getActivity() == null) {
                    return true;
                }
                // 提示网络未连接
                if (!NetworkUtils.isConnected(getActivity())) {
                    ToastUtils.showShortRes(getActivity(), R.string.cc_pubres_network_error_tip);
                    return true;
                }
                // The course appraise event is sent only after the activity and network checks
                // have passed.
                if (businessType == BUSINESS_TYPE_COURSE) {
                    BiEventBuilder.getInstance().begin(getActivity(), "Course_Intro_Appraise").addParam("courseid", businessId).commit();
                }
                return false;
            }

            @Override
            public boolean canModifyRating(Rating rating) {
                if (getActivity() == null) {
                    return true;
                }
                // 提示网络未连接
                if (!NetworkUtils.isConnected(getActivity())) {
                    ToastUtils.showShortRes(getActivity(), R.string.cc_pubres_network_error_tip);
                    return true;
                }
                return false;
            }
        });
        moreView = view.findViewById(R.id.text_evaluate_more);
        moreView.setOnClickListener(this);
    }

    /**
     * Only stores the flags; the views change at the next updateViewState, which runs after a load
     * succeeds.
     */
    public void setRatingFlags(boolean flagLayout, boolean flagRating, boolean flagShowTotal) {
        Logger4.d("EvaluateTAG", flagLayout + "; " + flagRating + "; " + flagShowTotal);
        ratingVisibleLayout = flagLayout;
        ratingVisibleButton = flagRating;
        ratingVisibleByResult = flagShowTotal;
    }

    /**
     * ratingVisibleByResult takes precedence: when set, rating is disabled and the container is
     * shown only if items exist. Otherwise the layout flag decides visibility and the button flag
     * decides whether rating is allowed. For example, flags (layout true, button true, byResult
     * false) give a visible container with rating enabled, while (false, true, false) give a
     * hidden container with rating disabled.
     */
    private void updateViewState() {
        //有评论才显示评论
        if (ratingVisibleByResult) {
            // 没有评价按钮
            limitedView.setIsCanRating(false);
            if (ratingItems.size() > 0) {
                containerLayout.setVisibility(View.VISIBLE);
            } else {
                containerLayout.setVisibility(View.GONE);
            }
        } else {
            if (ratingVisibleLayout) {
                containerLayout.setVisibility(View.VISIBLE);
                // 是否显示评价按钮
                if (ratingVisibleButton) {
                    limitedView.setIsCanRating(true);
                } else {
                    limitedView.setIsCanRating(false);
                }
            } else {
                containerLayout.setVisibility(View.GONE);
                limitedView.setIsCanRating(false);
            }
        }
        // CourseCacheService is notified that this id has finished after every successful load,
        // whatever the flags are.
        CourseCacheService courseCacheService = ServiceLocator2.getInstance().getService(CourseCacheService.class);
        if (courseCacheService != null) {
            courseCacheService.notifyComplete(businessId);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.text_evaluate_more) {
            RatingRouter router = ServiceLocator2.getInstance().getService(RatingRouter.class);
            if (router != null) {
                // Opens the full evaluation page for this business, passing the button flag so it
                // matches this summary; the -1 and 0 are passed as given.
                router.openEvaluate(getActivity(), -1, businessType, String.valueOf(businessId), ratingVisibleButton, 0);
            }
            if (businessType == BUSINESS_TYPE_COURSE) {
                BiEventBuilder.getInstance().begin(getActivity(), "Course_Intro_MoreAppraise").addParam("courseid", businessId).commit();
            }
        }
    }

    private void registerListener() {
        // Both the service and the dispatcher are process-wide, so this fragment must be removed
        // from them in unregisterListener.
        CourseCacheService courseCacheService = ServiceLocator2.getInstance().getService(CourseCacheService.class);
        if (courseCacheService != null) {
            courseCacheService.addStatusListener(businessId, evaluateUpdateListener);
        }
        RatingActionDispatcher.INSTANCE.addObserver(this);
    }

    private void unregisterListener() {
        CourseCacheService courseCacheService = ServiceLocator2.getInstance().getService(CourseCacheService.class);
        if (courseCacheService != null) {
            // Removal is keyed by businessId alone, so unregistering needs no reference to the
            // listener.
            courseCacheService.removeStatusListener(businessId);
        }
        RatingActionDispatcher.INSTANCE.removeObserver(this);
    }

    @Override
    public void setRatingScore(String pkId, float score, boolean guidePrompt) {
        // pkId is compared with the decimal text of businessId; for example, businessId 42 matches
        // only "42".
        if (String.valueOf(businessId).equals(pkId)) {
            loadEvaluateData(businessId, businessType, createUserId, sourceUrl, ratingTitle);
        }
    }

    @Override
    public void submitRating(String pkId, Rating rating) {
        // A submitted rating for this object triggers a full reload instead of a local update.
        if (String.valueOf(businessId).equals(pkId)) {
            loadEvaluateData(businessId, businessType, createUserId, sourceUrl, ratingTitle);
        }
    }

    @Override
    public void clearRating(String pkId) {
        // Clearing a rating for this object also reloads everything, so the summary and the user's
        // rating are fetched again.
        if (String.valueOf(businessId).equals(pkId)) {
            loadEvaluateData(businessId, businessType, createUserId, sourceUrl, ratingTitle);
        }
    }
}
