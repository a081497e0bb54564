/*
 * Implements the rating API by turning each rating action into a call on the shared rating
 * service, or on the RatingApi service built in the constructor for the ability check, and
 * reporting the outcome through an ApiCallback2. For service calls whose result carries a status,
 * only a non-null result with status 0 counts as success; any other body goes to onApiFailure with
 * code 200, while transport failures pass their own result code on. Toasts on the Application
 * context report deleted replies, sensitive words and other errors. Creating a review also updates
 * the shared EvaluateStatusManager flags and the chat bridge, and hasRated, tryShowDialog and init
 * read or reset those same flags, so the mode and hang state left by one call decide what later
 * calls send.
 */
package app.proto;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.quavivik.ralnotor.evaluate.R;
import com.quavivik.ralnotor.evaluate.model.CCRatingResultVo;
import com.quavivik.ralnotor.model.business.RatingCreateVo;
import com.quavivik.ralnotor.model.business.RatingListVo;
import com.quavivik.ralnotor.model.business.RatingReplyVo;
import com.quavivik.ralnotor.model.business.RatingVo;
import com.quavivik.ralnotor.model.business.UserRatingVo;
import com.quavivik.hsrating.create.RatingViewDialog;
import com.quavivik.hsrating.model.IRatingContent;
import com.quavivik.hsrating.model.RateAbility;
import com.quavivik.hsrating.model.RatingAbilityResult;
import com.quavivik.hsrating.model.RatingContentResult;
import com.quavivik.hsrating.model.RatingTag;
import com.quavivik.hsrating.model.RatingUpdateResult;
import com.quavivik.hsrating.model.RatingsResult;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import android.support.annotation.NonNull;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class EvaluateRatingImpl implements RatingApi2{
    /**
     * Context for every toast and for the error-message and review-delay lookups; several paths
     * check it for null before showing a toast.
     */
    private Application application;
    public static final int MODE_NONE = 0;
    /**
     * Compared with EvaluateStatusManager.getMode(); hasRated also sets mode 2, which has no
     * constant here, and submitReview branches on that value directly.
     */
    public static final int MODE_LIVE = 1;
    private static final int DEFAULT_ZERO = 0;
    /**
     * Scores at or above this mark set the above-four-star preference after a successful submit:
     * 4.0 and 4.5 count, 3.9 does not.
     */
    private static final float STAR_THRESHOLD = 4f;
    /**
     * Passed unchanged as the fourth argument of listRatings on every page request.
     */
    public static final String DATA_SUFFIX = "-data";
    /**
     * Reported both with successes and with body-level failures, so a caller tells the outcome
     * apart by which callback fires, not by this code.
     */
    private static final int SUCCESS_CODE = 200;
    private static final String EVALUATE_MODULE = "cc_evaluate";
    /**
     * Used only by queryAbility; every other request goes through ServiceManager's rating service.
     */
    private RatingApi ratingApi;

    /**
     * These codes are compared both with the status inside a response body and with the transport
     * result code in onFailure.
     */
    private static final int SENSITIVE_WORD_CODE = -40200;
    private static final int REPLY_DELETED_CODE = -3150006;
    private static final int DELETED_CODE = -49156;
    /**
     * Shows the small user placeholder when the avatar URI is empty or loading fails; built once
     * in the constructor and reused for every avatar.
     */
    private DisplayImageOptions avatarOptions;

    public EvaluateRatingImpl(Application application){
        this.application = application;
        avatarOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.cc_core_user_placeholder_16).showImageOnFail(R.drawable.cc_core_user_placeholder_16).build();
        // The base URL comes from app config at construction time, so a later config change does
        // not reach ratingApi until a new instance is created.
        String ctWebUrlV6 = AppConfig2.getInstance().getConfig("ct_web_url_v6");
        ratingApi = ApiFactory.createServiceForBaseUrl(RatingApi.class, ctWebUrlV6, ApiConfigHolder.getConfig().createNetworkInterceptor());
    }

    @Override
    public void getRatings(int resourceType, String resourceID, int offset, int count,
                           int sort, ApiCallback2<RatingsResult> callback) {

        // Converts an item offset into a 1-based page number, e.g. offset 20 with count 10 gives
        // page 3; offsets that are not multiples of count round down, and count must not be 0 or
        // the division throws.
        int pageIndex = (offset / count) + 1;
        ServiceManager.getInstance().getRatingService().listRatings(1, pageIndex, count,
                DATA_SUFFIX, sort, resourceID, new ResultCallback<RatingListVo>() {

                    @Override
                    public void onSuccess(RatingListVo ratingListVo) {
                        // Success needs both a non-null body and status 0; a body with any other
                        // status is treated as a failure even though the request itself went
                        // through.
                        if (ratingListVo != null && ratingListVo.getStatus() == 0) {
                            if (callback != null) {
                                callback.onSuccessWithCache(RatingMapper.toRatingsResult(ratingListVo), SUCCESS_CODE, false);
                            }
                        } else {
                            if (callback != null) {
                                // Body-level failure: an empty result is reported with 200, not
                                // with the body's status.
                                callback.onApiFailure(new RatingsResult(), SUCCESS_CODE);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Integer resultCode, String resultMsg) {
                        if (callback != null) {
                            // Transport failure: the service's own result code is forwarded, which
                            // may be null.
                            callback.onApiFailure(new RatingsResult(), resultCode);
                        }
                    }
                });
    }

    @Override
    public void updateRating(int resourceType, String ratingID, String content,
                             ApiCallback2<RatingUpdateResult> callback) {
        // Empty when no login token is held; no login prompt is started here, the empty id goes to
        // the service as is.
        String userID = getLoginUserId();
        ServiceManager.getInstance().getRatingService().getUserRating(userID,
                ratingID, content, new ResultCallback<UserRatingVo>() {
                    @Override public void onSuccess(UserRatingVo voResult) {
                        if (voResult != null && voResult.getStatus() == 0) {
                            // A missing body or an empty createTime shows the reply-deleted toast,
                            // but the flow still falls through to the success callback below.
                            if (voResult.getData() == null || (voResult.getData() != null && TextUtils.isEmpty(voResult.getData().getCreateTime()))) {
                                ToastUtils.createToastRes(application, R.string.cc_evaluate_reply_deleted,
                                        Toast.LENGTH_SHORT).show();
                            }          if (callback != null) {
                                // Runs whether or not the toast above was shown, so the caller
                                // gets a mapped success result even for a deleted entry.
                                callback.onSuccessWithCache(RatingMapper.toRatingUpdateResult(voResult),
                                        SUCCESS_CODE, false);
                            }
                        } else {
                            if (callback != null) {
                                callback.onApiFailure(new RatingUpdateResult(), SUCCESS_CODE);
                            }
                        }
                    }

                    @Override public void onFailure(Integer resultCode, String resultMsg) {
                        // resultCode is null-checked first because comparing it with an int
                        // unboxes it; here only DELETED_CODE triggers the toast.
                        if (application != null && resultCode != null && resultCode == DELETED_CODE) {
                            ToastUtils.createToastRes(application, R.string.cc_evaluate_reply_deleted,
                                    Toast.LENGTH_SHORT).show();
                                }
                        if (callback != null) {
                            callback.onApiFailure(new RatingUpdateResult(), resultCode);
                        }
                    }
                });
    }

    @Override
    public void deleteRating(int resourceType, String ratingID, ApiCallback2<RatingUpdateResult> callback) {
        String userID = getLoginUserId();
        // Same service call as updateRating, differing only in the content argument.
        ServiceManager.getInstance().getRatingService().getUserRating(userID,
                ratingID, "", new ResultCallback<UserRatingVo>() {
                    @Override
                    public void onSuccess(UserRatingVo ratingVo) {
                        if (ratingVo != null && ratingVo.getStatus() == 0) {
                            if (callback != null) {
                                // Missing data is treated as already deleted. The toast is
                                // shown, and the callback still receives a success result. The
                                // toast appears only when a callback was passed.
                                if (ratingVo.getData() == null && application != null) {
                                    ToastUtils.createToastRes(application, R.string.cc_evaluate_reply_deleted,
                                            Toast.LENGTH_SHORT).show();
                                }
                                callback.onSuccessWithCache(RatingMapper.toRatingUpdateResult(ratingVo),
                                        SUCCESS_CODE, false);
                            }
                        } else {
                            if (callback != null) {
                                callback.onApiFailure(new RatingUpdateResult(), SUCCESS_CODE);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Integer resultCode, String resultMsg) {
                        // Unlike updateRating, both deleted codes produce the reply-deleted toast
                        // here.
                        if (application != null && resultCode != null && (resultCode == REPLY_DELETED_CODE|| resultCode == DELETED_CODE)) {
                                    ToastUtils.createToastRes(application, R.string.cc_evaluate_reply_deleted,
                                            Toast.LENGTH_SHORT).show();
                                }
                        if (callback != null) {
                            callback.onApiFailure(new RatingUpdateResult(), resultCode);
                        }
                    }
                });
    }

    @Override
    public void submitReview(Context context, int resourceType, final String resourceID,
                             String content, float score, List<? extends RatingTag> selectedTags,
                             final ApiCallback2<RatingUpdateResult> callback) {
        // Without a login token the login flow starts and the method returns without touching the
        // callback, so neither a result nor onFinish is delivered for this attempt.
        if (!UserManager.getInstance().hasLoginToken()) {
            startLogin(context);
            return;
        }
        // Scores below 1, such as 0 or 0.5, show the star-level toast and stop before any request;
        // the callback is not invoked.
        if (score < 1) {
            if (application != null) {
                ToastUtils.createToastRes(application, R.string.cc_evaluate_star_level,
                        Toast.LENGTH_SHORT).show();
            }
            return;
        }

        String userID = getLoginUserId();
        // Captured before the request and used only for the request and the log; the response
        // handler below reads the mode again, so a mode change in between is seen there.
        final boolean isLiveMode = EvaluateStatusManager.getInstance().getMode() == MODE_LIVE;
        Logger4.d("EvaluateTAG", "createOrUpdateRating-contentID = " + resourceID + "; isLive = " + isLiveMode);
        ServiceManager.getInstance().getRatingService()
                .createRating(userID, content, score, collectTagIds(selectedTags),
                        resourceID, isLiveMode, new ResultCallback<RatingCreateVo>() {
                            @Override
                            public void onSuccess(RatingCreateVo result) {
                                // On success the callback is told first, then the shared cache and
                                // status flags are updated; none of these later steps depend on a
                                // callback being passed.
                                if (result != null && result.getStatus() == 0) {
                                    RatingUpdateResult updateResult = new RatingUpdateResult();

                                    if(result.getData() != null){
                                        // The returned score is taken from addScore only when the
                                        // body has data; otherwise the result keeps its default
                                        // score.
                                        updateResult.setScore(result.getData().getAddScore());
                                    }
                                    updateResult.setCode(DEFAULT_ZERO);
                                    if (callback != null) {
                                        callback.onSuccessWithCache(updateResult, SUCCESS_CODE, false);
                                        // onFinish always follows the result call in this method,
                                        // on every path that reaches the callback.
                                        callback.onFinish();
                                    }
                                    // Cleared even when no callback was given, so the next read of
                                    // rating data from the chat bridge starts empty.
                                    ProxyFactory.getInstance().getChatBridge().clearRatingCache();

                                    // Mode is read at response time, not from isLiveMode.
                                    if (EvaluateStatusManager.getInstance().getMode() == MODE_LIVE) {
                                        // The evaluated flag and the reset of the "live" rating
                                        // slot apply only when the reviewed id matches the id
                                        // EvaluateStatusManager is tracking; other live reviews
                                        // skip both.
                                        if (!TextUtils.isEmpty(resourceID) &&
                                                resourceID.equals(EvaluateStatusManager.getInstance().getEvaluateId())) {
                                            EvaluateStatusManager.getInstance().setEvaluated(true);
                                            //恢复live的初始数据
                                            ProxyFactory.getInstance().getChatBridge().putRatingByKey("live",
                                                    (RatingCreateVo) null);
                                        }
                                    } else if (EvaluateStatusManager.getInstance().getMode() == 2){
                                        // Mode 2 is the value hasRated sets; resourceID must be
                                        // numeric here, since Long.parseLong throws
                                        // NumberFormatException otherwise and the rating is not
                                        // saved.
                                        result.setContentId(Long.parseLong(resourceID));
                                        ProxyFactory.getInstance().getChatBridge().saveRating(result);
                                    }

                                    // Each flag is checked on its own, so more than one status
                                    // message can be sent for a single submit.
                                    if (EvaluateStatusManager.getInstance().isLive()) {
                                        ProxyFactory.getInstance().getChatBridge().sendStatus("live", "");
                                    }
                                    if (EvaluateStatusManager.getInstance().isHang()) {
                                        ProxyFactory.getInstance().getChatBridge().sendStatus("hang", "");
                                    }
                                    if (EvaluateStatusManager.getInstance().isRecorded()) {
                                        ProxyFactory.getInstance().getChatBridge().sendStatus("recorded", "");
                                    }
                                    // Hang is cleared only after its status was sent above;
                                    // clearing it earlier would suppress the "hang" status.
                                    EvaluateStatusManager.getInstance().setHang(false);
                                    // score is the method parameter, not the server's addScore,
                                    // e.g. submitting 4.5 sets the preference and clears the
                                    // pending mention even if the server adds a different score.
                                    if (score >= STAR_THRESHOLD) {
                                        AppPreferences.getInstance().setHasEvaluateProgramAboveFourStar(true);
                                        AtMentionManager.getInstance().setEvaluationPending(false);
                                    }
                                } else {
                                    // Body-level failure: the callback gets an empty result with
                                    // 200 and then onFinish, before the toast is chosen.
                                    if (callback != null) {
                                        callback.onApiFailure(new RatingUpdateResult(), SUCCESS_CODE);
                                        callback.onFinish();
                                    }

                                    if (application != null) {
                                        // A body whose status is the sensitive-word code gets its
                                        // own toast; every other status, and a null body, gets the
                                        // generic failure toast.
                                        if (result != null && result.getStatus() == SENSITIVE_WORD_CODE) {
                                            ToastUtils.createToastRes(application, R.string.cc_evaluate_sensitive_word,
                                                    Toast.LENGTH_SHORT).show();
                                        }else{
                                            ToastUtils.createToastRes(application, R.string.cc_evaluate_failure,
                                                    Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Integer resultCode, String resultMsg) {
                                // Transport failure reports the same way as a body failure but
                                // with the server's code, and picks the toast from that code.
                                if (callback != null) {
                                    callback.onApiFailure(new RatingUpdateResult(), resultCode);
                                    callback.onFinish();
                                }
                                if (application != null) {
                                    if (resultCode == SENSITIVE_WORD_CODE) {
                                        ToastUtils.createToastRes(application, R.string.cc_evaluate_sensitive_word,
                                                Toast.LENGTH_SHORT).show();
                                    }else{
                                        ToastUtils.createToastRes(application, R.string.cc_evaluate_failure,
                                                Toast.LENGTH_SHORT).show();
                                    }
                                }

                            }
                        });
    }

    @Override
    public void replyToComment(Context context, int resourceType, String resourceID,
                               String targetUserID, String content,
                               final ApiCallback2<RatingUpdateResult> callback) {
        // Same login gate as submitReview: without a token nothing is sent and the callback is
        // never called.
        if (!UserManager.getInstance().hasLoginToken()) {
            startLogin(context);
            return;
        }
        String userID = getLoginUserId();
        // The reply goes to targetUserID on resourceID, sent under the current login id.
        ServiceManager.getInstance().getRatingService().getRatingReply(userID, targetUserID,
                content, resourceID, new ResultCallback<RatingReplyVo>() {
                    @Override
                    public void onSuccess(RatingReplyVo voResult) {
                        if (voResult != null && voResult.getStatus() == 0) {
                            RatingUpdateResult updateResult = new RatingUpdateResult();
                            // A successful reply carries no data; only code 0 is set on the
                            // result.
                            updateResult.setCode(DEFAULT_ZERO);
                            if (callback != null) {
                                callback.onSuccessWithCache(updateResult, SUCCESS_CODE, false);
                                callback.onFinish();
                            }
                        } else {
                            if (callback != null) {
                                callback.onApiFailure(new RatingUpdateResult(), SUCCESS_CODE);
                                callback.onFinish();
                            }
                            if (application != null) {
                                // Status to toast: sensitive word gets its own text, both deleted
                                // codes share the reply-deleted text, and anything else, including
                                // a null body, gets the generic reply-failure text.
                                if (voResult != null && voResult.getStatus() == SENSITIVE_WORD_CODE) {
                                    ToastUtils.createToastRes(application, R.string.cc_evaluate_reply_sensitive_word,
                                            Toast.LENGTH_SHORT).show();
                                } else if (voResult != null && voResult.getStatus() == REPLY_DELETED_CODE) {
                                    ToastUtils.createToastRes(application, R.string.cc_evaluate_reply_deleted,
                                            Toast.LENGTH_SHORT).show();
                                }else if (voResult != null && voResult.getStatus() == DELETED_CODE) {
                                    ToastUtils.createToastRes(application, R.string.cc_evaluate_reply_deleted,
                                            Toast.LENGTH_SHORT).show();
                                }else {
                                    ToastUtils.createToastRes(application, R.string.cc_evaluate_reply_failure,
                                            Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Integer resultCode, String resultMsg) {
                        if (callback != null) {
                            callback.onApiFailure(new RatingUpdateResult(), resultCode);
                            callback.onFinish();
                        }
                        if (application != null) {
                            // Same mapping as above, applied to the transport result code instead
                            // of a body status.
                            if (resultCode == SENSITIVE_WORD_CODE) {
                                ToastUtils.createToastRes(application, R.string.cc_evaluate_reply_sensitive_word,
                                        Toast.LENGTH_SHORT).show();
                            }else if(resultCode == REPLY_DELETED_CODE){
                                ToastUtils.createToastRes(application, R.string.cc_evaluate_reply_deleted,
                                        Toast.LENGTH_SHORT).show();
                            }else if(resultCode == DELETED_CODE){
                                ToastUtils.createToastRes(application, R.string.cc_evaluate_reply_deleted,
                                        Toast.LENGTH_SHORT).show();
                            } else {
                                ToastUtils.createToastRes(application, R.string.cc_evaluate_reply_failure,
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
    }

    @Override
    public void submitScore(Context context, int resourceType, float score, String resourceID) {
    }

    @Override
    public void loadContent(int resourceType, Long appID, String resourceID,
                            String extra, final ApiCallback2<RatingContentResult<? extends IRatingContent>> callback) {
        // A null or empty id stops here: a content-error toast, a failure with code -1, and no
        // request.
        if (TextUtils.isEmpty(resourceID)) {
            if (application != null) {
                ToastUtils.createToastRes(application, R.string.cc_evaluate_content_error, Toast.LENGTH_SHORT).show();
            }
            if (callback != null) {
                callback.onApiFailure(new RatingContentResult<>(), -1);
            }
            return;
        }

        String userID = getLoginUserId();
        // The second argument is always true for this lookup.
        ServiceManager.getInstance().getRatingService().getRating(userID, true, resourceID,
                new ResultCallback<RatingVo>() {
                    @Override
                    public void onSuccess(RatingVo ratingVo) {
                        // 容错
                        if (ratingVo != null && ratingVo.getStatus() == 0) {
                            if (callback != null) {
                                // Only a status-0 body is mapped into content; everything else
                                // becomes an empty result reported as a failure.
                                callback.onSuccessWithCache(RatingMapper.toRatingContentResult(ratingVo),
                                        SUCCESS_CODE, false);
                            }
                        } else {
                            if (callback != null) {
                                callback.onApiFailure(new RatingContentResult<>(), SUCCESS_CODE);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Integer resultCode, String resultMsg) {
                        if (callback != null) {
                            callback.onApiFailure(new RatingContentResult<>(), resultCode);
                        }
                    }
                });
    }

    // 登录检测
    @Override
    public boolean canShowRating(Context context, boolean checkGrade, boolean showText) {
        // Returns true only when a login token exists; without one it starts the login flow and
        // returns false.
        Logger4.d("EvaluateTAG", "checkLogin...");
        if (!UserManager.getInstance().hasLoginToken()) {
            startLogin(context);
            return false;
        }
        return true;
    }

    @Override
    public boolean hasRated(Context context, int resourceType, String resourceID) {
        // When isLoginNeeded is true, user data tied to the last show time is cleared and false is
        // returned; otherwise mode and hang are set and true is returned.
        if (isLoginNeeded()) {
            FragmentNavigator fragmentNavigator
                    = ServiceLocator2.getInstance().getService(FragmentNavigator.class);
            if (fragmentNavigator != null) {
                // A missing FragmentNavigator only skips the clearing; the method still returns
                // false.
                fragmentNavigator.clearUserData(context, EvaluateStatusManager.getInstance().getLastShowTime());
            }
            return false;
        } else {
            // Mode 2 makes a later submitReview save the created rating through the chat bridge,
            // and hang makes submitReview and tryShowDialog send the "hang" status.
            EvaluateStatusManager.getInstance().setMode(2);
            EvaluateStatusManager.getInstance().setHang(true);
            return true;
        }
    }

    @Override
    public void queryAbility(int resourceType, String resourceID,
                             ApiCallback2<RatingAbilityResult> callback) {
        // Schedulers come from RxUtils; the subscription is not kept, so it cannot be cancelled
        // from here.
        RxUtils.applySchedulers(ratingApi.getUserRateAbility(resourceID))
                .subscribe(new Consumer<CCRatingResultVo>() {
                    @Override
                    public void accept(CCRatingResultVo ratingResultVo) throws Exception {
                        RateAbility ability = new RateAbility();
                        // The ability reflects only the server's success flag; code and message
                        // are fixed at 200 and empty.
                        ability.setSuccess(ratingResultVo.isSuccess());
                        RatingAbilityResult abilityResult = new RatingAbilityResult();
                        abilityResult.setData(ability);
                        abilityResult.setCode(SUCCESS_CODE);
                        abilityResult.setMessage("");
                        // This method uses onSuccess, not onSuccessWithCache as the other requests
                        // do.
                        callback.onSuccess(abilityResult, SUCCESS_CODE);
                    }
                }, new RemoteErrorConsumer() {
                    @Override
                    public void showError(int errorCode, String errorMsg) {
                        // Any error yields an ability marked unsuccessful, carrying the error's
                        // code and message.
                        RateAbility ability = new RateAbility();
                        ability.setSuccess(false);
                        RatingAbilityResult abilityResult = new RatingAbilityResult();
                        abilityResult.setData(ability);
                        abilityResult.setCode(errorCode);
                        abilityResult.setMessage(errorMsg);
                        callback.onApiFailure(abilityResult, errorCode);
                    }
                });
    }

    @Override
    public void shareRating(Context context, int resourceType, String resourceID) {
        String contentId = resourceID;
        ChatService chatService = ServiceLocator2.getInstance().getService(ChatService.class);
        if (chatService != null) {
            // The chat message and the analytics event are both skipped when no ChatService is
            // registered.
            chatService.sendRatingMessage(context, contentId);
            BiEventBuilder.getInstance().begin(context, "undefined_contentId_verify_EvaluateRatingImpl").addParam("contentId", contentId).commit();
        }
    }

    @NonNull @Override public String getCurrentUserId() {
        // Reads the uid from UserManager with no login-token check, unlike getLoginUserId, which
        // reads AccountDataManager and returns an empty string when logged out.
        return String.valueOf(UserManager.getInstance().getCurrentUid());
    }

    @Override
    public void init(Context context) {
        // Hang is reset and the analytics event sent before the live home is opened; with no
        // LiveRouter only those two steps happen.
        EvaluateStatusManager.getInstance().setHang(false);
        BiEventBuilder.getInstance().begin(context, "setting_responseclick").commit();

        LiveRouter liveRouter = ServiceLocator2.getInstance().getService(LiveRouter.class);
        if (liveRouter != null) {
            liveRouter.openHome(context);
        }
    }

    @Override
    public boolean tryShowDialog(int resourceType, RatingViewDialog dialog) {
        // The dialog is dismissed with state loss allowed, and the method returns true on every
        // path.
        dialog.dismissAllowingStateLoss();
        ProxyFactory.getInstance().getChatBridge().clearRatingCache();
        if (EvaluateStatusManager.getInstance().isLive()) {
            ProxyFactory.getInstance().getChatBridge().sendStatus("live", "");
        }
        // The "hang" status is sent before hang is cleared on the next line; swapping them would
        // drop it.
        if (EvaluateStatusManager.getInstance().isHang()) {
            ProxyFactory.getInstance().getChatBridge().sendStatus("hang", "");
        }
        EvaluateStatusManager.getInstance().setHang(false);
        // Here the recorded flag clears recorded data, whereas submitReview sends a "recorded"
        // status for the same flag.
        if (EvaluateStatusManager.getInstance().isRecorded()) {
            ProxyFactory.getInstance().getChatBridge().clearRecorded();
        }

        // A pending state clears hang data on the chat bridge, separate from the local hang flag
        // reset above.
        if (EvaluateStatusManager.getInstance().isPending()) {
            ProxyFactory.getInstance().getChatBridge().clearHang();
        }
        return true;
    }

    /**
     * Builds the tag id list for createRating: a null list gives an empty list, null tags are
     * skipped and duplicates are kept.
     */
    private List<Integer> collectTagIds(List<? extends RatingTag> selectedTags) {
        List<Integer> set = new ArrayList<>();
        if (selectedTags != null) {
            for (RatingTag tag : selectedTags) {
                if (tag != null) {
                    // Each id is narrowed to int by the cast.
                    set.add((int) tag.getId());
                }
            }
        }
        return set;
    }

    @Override public void showUserCard(View view, String userName, String userId) {
        int uId = 0;
        try {
            // A non-numeric or out-of-range userId throws here and is caught below, so no card is
            // opened.
            uId = Integer.valueOf(userId);
            BoxNavigator router = ServiceLocator2.getInstance().getService(BoxNavigator.class);
            if (router != null) {
                // The view's context must be an Activity or the cast throws ClassCastException;
                // the last three arguments are passed unchanged.
                router.openPersonCard((Activity) view.getContext(), uId, 0, false, 17);
            }
        } catch (NumberFormatException e) {
            // The parse error is only printed; the caller gets no signal.
            e.printStackTrace();
        }
    }

    private void startLogin(Context context) {
        // Login is started with false and null as its last two arguments; this method does not
        // wait for it to finish.
        UserManager.getInstance().login(context, false, null);
    }

    /**
     * True when review is not skipped and lastShowTime is 0, the timestamp is 0, or the elapsed
     * time is within the delay; e.g. with a 30000 ms delay, a timestamp 10 s old gives true, one
     * 60 s old gives false. With no config the delay is 0, so only the zero checks or a timestamp
     * not in the past make it true.
     */
    private boolean isLoginNeeded() {
        // 如果被跳过，或者lastShowTime超过了延迟时间，return false
        return !EvaluateStatusManager.getInstance().isSkipped()
                && (EvaluateStatusManager.getInstance().getLastShowTime() == 0
                        || EvaluateStatusManager.getInstance().getTimestamp() == 0
                        || System.currentTimeMillis() - EvaluateStatusManager.getInstance().getTimestamp() <= (getReviewDelay(application)));
    }

    /**
     * Returns the second value of the loaded pair, compared against milliseconds in isLoginNeeded;
     * a missing config gives 0.
     */
    private long getReviewDelay(Context context) {
        LongPair timeConfig = RatingReviewTimeConfig.getInstance().loadConfig(context);
        if (timeConfig != null) {
            return timeConfig.getSecond();
        } else {
            return 0;
        }
    }

    @Override
    public void attachDialog(RatingViewDialog ratingViewDialog) {
        // Makes the dialog non-cancelable; a null dialog is ignored.
        if (ratingViewDialog != null) {
            ratingViewDialog.setCancelable(false);
        }
    }

    /**
     * Gives the account id as a string when a login token exists, and an empty string otherwise.
     */
    private String getLoginUserId(){
        if(UserManager.getInstance().hasLoginToken()){
            return String.valueOf(AccountDataManager.getInstance().getUserId());
        }else{
            return "";
        }
    }

    @Override
    public void likeContent(int resourceType, String resourceID) {
        // likeContent and unlikeContent differ only in the boolean passed to openConversation.
        ProxyFactory.getInstance().getChatBridge().openConversation(resourceID, true);
    }

    @Override
    public void unlikeContent(int resourceType, String resourceID) {
        ProxyFactory.getInstance().getChatBridge().openConversation(resourceID, false);
    }

    @Override
    public boolean isSignedIn() {
        // Decided by the device's API level alone, true from level 21 up, not by any login state.
        int apiLevel = Build.VERSION.SDK_INT;
        return apiLevel >= 21;
    }

    @Override
    public void upvoteReview(int resourceType, String resourceID, String targetID,
                             final ApiCallback2<RatingUpdateResult> callback) {
        String userID = getLoginUserId();
        // Sends the request through the service's deleteRating; the callback is used without a
        // null check on either path, so callers must pass one.
        ServiceManager.getInstance().getRatingService().deleteRating(userID, resourceID, targetID,
                new ResultCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        // The success toast shows before the callback receives an empty result
                        // with 200.
                        ToastUtils.createToastRes(application,
                                R.string.cc_evaluate_stick_success, Toast.LENGTH_SHORT).show();
                        callback.onSuccess(new RatingUpdateResult(), SUCCESS_CODE);
                        Logger4.d("EvaluateRatingImpl", "EvaluateRatingImpl --> stickRating success --> result :: " + result);
                    }

                    @Override
                    public void onFailure(Integer resultCode, String resultMsg) {
                        // On failure, the toast text comes from showErrorToast and the result
                        // carries the server's code and message.
                        showErrorToast(resultCode, resultMsg);
                        RatingUpdateResult updateResult = new RatingUpdateResult();
                        updateResult.setCode(resultCode);
                        updateResult.setMessage(resultMsg);
                        callback.onApiFailure(updateResult, resultCode);
                        Logger4.d("EvaluateRatingImpl", "EvaluateRatingImpl --> stickRating failure --> result :: " + resultCode + " resultMsg :: " + resultMsg);
                    }
                });
    }

    @Override
    public void downvoteReview(int resourceType, String resourceID, String targetID,
                               final ApiCallback2<RatingUpdateResult> callback) {
        String userID = getLoginUserId();
        // Mirrors upvoteReview but goes through the service's updateRating and shows the
        // unstick-success toast.
        ServiceManager.getInstance().getRatingService().updateRating(userID, resourceID, targetID,
                new ResultCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        ToastUtils.createToastRes(application,
                                R.string.cc_evaluate_unstick_success, Toast.LENGTH_SHORT).show();
                        callback.onSuccess(new RatingUpdateResult(), SUCCESS_CODE);
                        Logger4.d("EvaluateRatingImpl", "EvaluateRatingImpl --> unStickRating success --> result :: " + result);
                    }

                    @Override
                    public void onFailure(Integer resultCode, String resultMsg) {
                        showErrorToast(resultCode, resultMsg);
                        RatingUpdateResult updateResult = new RatingUpdateResult();
                        updateResult.setCode(resultCode);
                        updateResult.setMessage(resultMsg);
                        callback.onApiFailure(updateResult, resultCode);
                        Logger4.d("EvaluateRatingImpl", "EvaluateRatingImpl --> unStickRating failure --> result :: " + resultCode + " resultMsg :: " + resultMsg);
                    }
                });

    }

    @Override
    public void complainReview(int resourceType, String resourceID, int complaintReason,
                               String complaintText, String targetID,
                               final ApiCallback2<RatingUpdateResult> callback) {
        String userID = getLoginUserId();
        // Unlike the other two, success shows no toast; only failure goes through showErrorToast.
        ServiceManager.getInstance().getRatingService().replyRating(userID, resourceID,
                complaintReason, complaintText, targetID, new ResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                callback.onSuccess(new RatingUpdateResult(), SUCCESS_CODE);
                Logger4.d("EvaluateRatingImpl", "EvaluateRatingImpl --> complainRating success --> result :: " + result);
            }

            @Override
            public void onFailure(Integer resultCode, String resultMsg) {
                showErrorToast(resultCode, resultMsg);
                RatingUpdateResult updateResult = new RatingUpdateResult();
                updateResult.setCode(resultCode);
                updateResult.setMessage(resultMsg);
                callback.onApiFailure(updateResult, resultCode);
                Logger4.d("EvaluateRatingImpl", "EvaluateRatingImpl --> complainRating failure --> result :: " + resultCode + " resultMsg :: " + resultMsg);
            }
        });
    }

    @Override
    public void displayCreatorAvatar(final ImageView imageView, String url) {
        // The shared head-picture loader uses the placeholder options built in the constructor.
        ImageLoaderHelper.getHeadPicLoader().displayImage(url, imageView, avatarOptions);
    }

    /**
     * Picks the toast text in order: a message mapped for this module and code, then the server's
     * own message, then the generic network-error string, so an unmapped code with an empty
     * message falls through to the last.
     */
    private void showErrorToast(Integer resultCode, String resultMsg){
        String errorMsg = ErrorMessages.getServerErrorMessage(application,
                EVALUATE_MODULE, resultCode);
        if (!TextUtils.isEmpty(errorMsg)) {
            ToastUtils.showShort(application, errorMsg);
        } else if (!TextUtils.isEmpty(resultMsg)) {
            ToastUtils.showShort(application, resultMsg);
        } else {
            ToastUtils.showShortRes(application, R.string.cc_evaluate_network_error_toast);
        }
    }
}
