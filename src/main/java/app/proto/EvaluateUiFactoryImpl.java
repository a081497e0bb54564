/*
 * Builds the rating and evaluation screens and drives the rating dialog, using the
 * EvaluateStatusManager singleton as shared state for mode, hang, live and recorded flags. The
 * UI-building methods initialize the rating SDK before creating anything. showDialog either
 * reports the pending states to the chat bridge and returns null, or maps any earlier rating into
 * a dialog. showFragment deletes the rating through RatingFacade and opens the dialog from the
 * response. handleCallback turns an ability query into a true or false result. The delay toast
 * methods read a config pair from RatingReviewTimeConfig.
 */
package app.proto;

import android.content.Context;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.quavivik.ralnotor.evaluate.R;
import com.quavivik.ralnotor.evaluate.ui.EvaluateFragment;
import com.quavivik.ralnotor.method.model.LimitedEvaluateUIConfig;
import com.quavivik.ralnotor.model.business.RatingVo;
import com.quavivik.hsrating.model.Rating;
import com.quavivik.hsrating.model.RatingAbilityResult;
import com.quavivik.hsrating.model.RatingTag;
import com.quavivik.hsrating.model.RatingUpdateResult;
import com.quavivik.hsrating.page.RatingPageFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * ClassName EvaluateUiFactoryImpl.java
 * Description    UI工厂类的实现类
 */
public class EvaluateUiFactoryImpl implements FragmentNavigator {
    /**
     * Holds the most recent fragment from createFragment and is replaced on every call.
     */
    private RatingPageFragment ratingPageFragment = null;

    @Override
    public Fragment createFragment(int businessType, String contentID, boolean isClearAble) {
        // Makes sure the rating SDK is initialized before its page fragment is built.
        RatingSdk.ensureInit();

        // Passes a fixed 0L and 0 for the second and fifth arguments; only the type, content id
        // and clearable flag come from the caller.
        this.ratingPageFragment = RatingPageFragment.newInstance(businessType, 0L, contentID,
                isClearAble, 0);
        return ratingPageFragment;
    }

    @Override
    public Fragment createEvaluateFragment(int businessType, long objectId, int userId,
                                           String groupId, String contentId, LimitedEvaluateUIConfig config) {
        RatingSdk.ensureInit();

        // config must be non-null, because its three visibility flags are read here.
        return EvaluateFragment.newInstance(objectId, businessType, userId, groupId, contentId,
                config.isVisibleEvaluateLayout(), config.isVisibleEvaluateButton(), config.isVisibleByEvaluateResult());
    }

    @Override
    public DialogFragment showDialog(FragmentActivity fragmentActivity, int businessType, String contentID,
                                     Object ratingVo, int groupId) {

        RatingSdk.ensureInit();

        // ratingVo must be null or a RatingVo; any other type throws ClassCastException.
        RatingVo oldRating = (RatingVo) ratingVo;

        // unfinished states: only track them, no dialog is shown
        if (EvaluateStatusManager.getInstance().isPending()) {
            boolean trackFlag = false;
            if (EvaluateStatusManager.getInstance().isLive()) {
                trackFlag = true;
                ProxyFactory.getInstance().getChatBridge().sendStatus("live", "");
            }

            if (EvaluateStatusManager.getInstance().isHang()) {
                trackFlag = true;
                ProxyFactory.getInstance().getChatBridge().sendStatus("hang", "");
            }

            if (EvaluateStatusManager.getInstance().isRecorded()) {
                trackFlag = true;
                ProxyFactory.getInstance().getChatBridge().sendStatus("recorded", "");
            }

            // Clears hang only when at least one state was actually reported.
            if (trackFlag) {
                EvaluateStatusManager.getInstance().setHang(false);
            }
            // there are still having unfinished states here.
            return null;
        }

        Rating rating;
        List<RatingTag> ratingTags;
        // Earlier rating data supplies the user's rating and all tags; without it, an empty Rating
        // and an empty tag list are used.
        if (oldRating != null && oldRating.getData() != null) {
            rating = RatingMapper.toRating(oldRating.getData().getUserRatingInfo());
            ratingTags = RatingMapper.toRatingTags(oldRating.getData().getAllTags());
        } else {
            rating = new Rating();
            ratingTags = new ArrayList<RatingTag>();
        }

        // Mode and hang are set before the leave text is chosen below, so the hang check there
        // sees this update.
        EvaluateStatusManager.getInstance().setMode(groupId);
        EvaluateStatusManager.getInstance().setHang(true);

        String text = null;
        // A non-null text tells the dialog to show the reminder to evaluate before leaving; with
        // none of the flags set, null is passed.
        if (EvaluateStatusManager.getInstance().isHang() || EvaluateStatusManager.getInstance().isLive() || EvaluateStatusManager.getInstance().isRecorded()) {
            text = fragmentActivity.getString(R.string.cc_evaluate_before_leave);
        }


        RatingDialogController controller = new RatingDialogController();
        // An IllegalStateException from startDialog is printed and swallowed, and
        // controller.dialog is returned in either case.
        try {
            // The previous score is passed when old data exists; otherwise the score is 0.
            if (oldRating != null && oldRating.getData() != null)
                controller.startDialog(businessType, contentID, fragmentActivity, rating, ratingTags, text,
                        oldRating.getData().getScore());
            else
                controller.startDialog(businessType, contentID, fragmentActivity, rating, ratingTags, text,
                        0);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        return controller.dialog;
    }


    @Override
    public LongPair getIdPair(Context context) {
        // Returns the stored pair unchanged, which may be null, as getDelayMillis allows.
        return RatingReviewTimeConfig.getInstance().loadConfig(context);
    }

    /**
     * 根据配置的延迟时间弹出提示
     *
     * @param context
     * @param timeStamp
     */
    @Override
    public void clearUserData(Context context, long timeStamp) {
        // Compares the timestamp with the configured delay in milliseconds; only a larger
        // timestamp gets the delay tip, and any other value gets the study-end tip.
        if (timeStamp > getDelayMillis(context)) {

            String tip = context.getResources().getString(R.string.cc_evaluate_delay_tip_default);
            if (getDelayMillis(context) > 0) {
                // Minutes come from integer division, so 300000 ms gives 5 and 90000 ms gives 1;
                // with no positive delay the default tip stays.
                tip = String.format(context.getResources().getString(R.string.cc_evaluate_delay_tip), getDelayMillis(context) / 1000 / 60);
            }

            ToastUtils.createToast(context,
                    tip,
                    Toast.LENGTH_SHORT).show();

        } else {
            ToastUtils.createToastRes(context, R.string.cc_evaluate_study_end_delay_tip, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * The second value of the config pair is the delay in milliseconds; a null pair counts as 0.
     */
    private long getDelayMillis(Context context) {
        LongPair longPair = RatingReviewTimeConfig.getInstance().loadConfig(context);
        return longPair != null ? longPair.getSecond() : 0;
    }

    @Override
    public void showFragment(final FragmentActivity fragmentActivity, final int businessType, final String objectId,
                             int evaluateScore) {

        // The dialog is started only from the success callback of the delete request, with the
        // response data as the rating.
        RatingFacade.INSTANCE.deleteRating(businessType, objectId, new ApiCallback2<RatingUpdateResult>() {
            @Override
            public void onSuccess(RatingUpdateResult response, int request) {
                super.onSuccess(response, request);
                RatingDialogController controller = new RatingDialogController();
                // Stops only when the response has no data and the user has not rated; if the user
                // has rated, the dialog still opens with null data.
                if (response.getData() == null && !RatingFacade.INSTANCE.hasRated(fragmentActivity,
                        businessType, objectId)) {
                    return;
                }

                // Only business type 3 gets the start-rating title; the others pass null.
                String tip = businessType == 3 ? fragmentActivity.getString(R.string.cc_evaluate_start_rating_dialog_title) : null;
                EvaluateStatusManager.getInstance().setHang(true);
                try {
                    // Tags come from the per-type cache, and the score is always 0 here.
                    controller.startDialog(businessType, objectId, fragmentActivity, response.getData(),
                            RatingMapper.toRatingTagList(RatingTagCache.getInstance().getTags(businessType)), tip, 0);
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public boolean onApiFailure(RatingUpdateResult response, int request) {
                return super.onApiFailure(response, request);
            }
        });
    }


    @Override
    public void handleCallback(int businessType, String contentID, final ResultCallback6 callback) {

        RatingFacade.INSTANCE.queryAbility(businessType, contentID, new ApiCallback2<RatingAbilityResult>() {
            @Override
            public boolean onApiFailure(RatingAbilityResult response, int request) {
                // A failure reports false to the callback, if there is one, and returns true
                // instead of deferring to the base class.
                if (callback != null) {
                    callback.onResult(false);
                }
                return true;
            }


            @Override
            public void onSuccess(RatingAbilityResult response, int request) {
                super.onSuccess(response, request);
                // Checks null before unboxing, since a null Boolean would throw here; null counts
                // as false. A null getData() also counts as false.
                if (response.getData() != null && response.getData().isSuccess() != null && response.getData().isSuccess()) {
                    if (callback != null) {
                        callback.onResult(true);
                    }
                } else {
                    if (callback != null) {
                        callback.onResult(false);
                    }
                }
            }
        });
    }

}
