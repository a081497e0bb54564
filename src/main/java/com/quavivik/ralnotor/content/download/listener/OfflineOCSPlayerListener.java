/*
 * Handles offline video player callbacks by storing play progress per user, lesson and course,
 * sending analytics events, fetching a fresh play sign on request, and reporting study records.
 * onInitialized starts a batch whose id is the current time and registers a record provider under
 * that id in ValueRepository; onComplete and onClose save FINISH records, and onClose removes the
 * provider. onBusinessData creates the logo and moving watermark overlay and captures the hosting
 * context. Until it has run, the watermark helpers and the FLAG_SECURE handling do nothing.
 */
package com.quavivik.ralnotor.content.download.listener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.quavivik.ralnotor.business.content.vo.OCSUserSignResVo;
import com.quavivik.ralnotor.business.content.vo.OCSUserSignVo;
import com.quavivik.ralnotor.content.ocsdownload.R;
import com.quavivik.ralnotor.core.activity.EmptyActivity;
import com.quavivik.ralnotor.model.ralnotor.download.OCSDownloadExtraVo;
import com.quavivik.ralnotor.model.content.CopyrightProtectionVo;
import com.quavivik.ralnotor.model.record.StudyRecord;
import com.quavivik.ralnotor.model.record.StudyRecordContentType;
import com.quavivik.ralnotor.model.record.StudyRecordReportType;
import com.quavivik.ralnotor.widget.SecurityView;
import com.quavivik.ocs.OCSPlayerCallback;
import com.quavivik.ocs.player.entity.OCSItemEntity;

import app.proto.AppContext;
import app.proto.AppPreferences;
import app.proto.DensityUtils;
import app.proto.DownloadStoreFactory;
import app.proto.OcsDownloadHelper;
import app.proto.DownloadPreferenceStore;
import app.proto.OcsPlayerModel;
import app.proto.BizDataApi;
import app.proto.ForegroundChecker;
import app.proto.Logger4;
import app.proto.ValueProvider;
import app.proto.ValueRepository;
import app.proto.ServiceLocator2;
import app.proto.ProxyFactory;
import app.proto.UserManager;
import app.proto.AccountDataManager;
import app.proto.BiEventBuilder;
import app.proto.ToastUtils;
import android.support.annotation.Nullable;

public class OfflineOCSPlayerListener extends OCSPlayerCallback
{

    /**
     * Stays null until onBusinessData runs, and setupSecurity, startSecurity and stopSecurity
     * return at once while it is null.
     */
    private SecurityView securityView = null;

    private Context mContext;

    /**
     * Epoch milliseconds at onInitialized. It is passed twice to each StudyRecord and is also the
     * key of the provider registered in ValueRepository.
     */
    private long mStudyRecordBatchId;

    /**
     * Parsed from the bundle's video_id in onInitialized. When the item or its bundle is null, the
     * previous value stays.
     */
    private long mContentId;

    @Override
    public void onComplete(OCSItemEntity item,int totalPlayTime)
    {
        // Drops the stored play progress for this user and lesson, then stops the moving
        // watermark.
        AppPreferences.getInstance().removePlayProgress(Long.valueOf(item.mUserID), item.mLessonID);
        stopSecurity();

        // A FINISH record is posted only when some time was played. totalPlayTime is in
        // milliseconds and the log shows whole seconds, so 95400 logs 95.
        if (totalPlayTime > 0)
        {
            Logger4.d("StayDuration", "Offline: onComplete realLapseInMills = " + totalPlayTime / 1000);

            postStudyRecord(StudyRecordReportType.FINISH.getValue());
        }
    }

    @Override
    public void onError(OCSItemEntity item,int errorCode,String message)
    {
        Logger4.d(String.format("onError[%d][%s]", errorCode, message));
        // Only error code -2 shows a toast; every other code is only logged.
        if (errorCode == -2)
        {
            ToastUtils.createToast(
                    AppContext.getInstance().getContext(),
                    AppContext.getInstance().getContext().getString(R.string.cc_content_play_resource_not_exists),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 播放进度回调，保存当前播放位置与资源总时长（单位毫秒）
     */
    @Override
    public void onProgressChanged(OCSItemEntity item,int playPositionInMills,int durationInMills)
    {
        super.onProgressChanged(item,playPositionInMills,durationInMills);

        // Position and duration are stored on every progress tick under the current uid, together
        // with the lesson and course ids.
        int userId = UserManager.getInstance().getCurrentUid();

        DownloadPreferenceStore.INSTANCE.setPlayProgress(AppContext.getInstance().getContext(), userId, item.mLessonID, item.mClassID, playPositionInMills);
        DownloadPreferenceStore.INSTANCE.setPlayDuration(AppContext.getInstance().getContext(), userId, item.mLessonID, item.mClassID, durationInMills);
        Logger4.d("onProgressChanged", "---onProgress:lessonID = [" + item.mLessonID
                + "], courseId = [" + item.mClassID + "], playPositionInMills=["
                + playPositionInMills + "], durationInMills=[" + durationInMills + "]");
    }

    @Override
    public void onPlay(OCSItemEntity item,int playPositionInMills)
    {
        if (item != null)
        {
            BiEventBuilder.getInstance().begin(AppContext.getInstance().getContext(), "click_vodplayer_play")
                    .addParam("vodlessonid", String.valueOf(item.mLessonID))
                    .addParam("vodclassid", String.valueOf(item.mClassID))
                    .addParam("vodclassname", String.valueOf(item.mClassName)).commit();
        }
        // Runs even when item is null, and is a no-op until onBusinessData has created the
        // watermark view.
        startSecurity();
    }

    /**
     * 业务数据回调
     * 
     * @param copyrightProtection 版权保护数据
     */
    @Override
    public void onBusinessData(String copyrightProtection,RelativeLayout flCopyRightContainer)
    {
        super.onBusinessData(copyrightProtection, flCopyRightContainer);
        // Keeps the container's context so startSecurity and onPause can reach the hosting
        // Activity window.
        mContext = flCopyRightContainer.getContext();

        Logger4.d("onBusinessData", "config = " + copyrightProtection);

        // The parsed config may be null, and setupSecurity then only resets the view without
        // configuring a mark.
        CopyrightProtectionVo copyPositionConfig = ProxyFactory.getInstance().getContentProxy().parseCopyrightProtection(copyrightProtection);

        ImageView imageView;

        // Each call builds a new view and replaces the earlier reference, so later start and stop
        // calls act on the newest overlay.
        securityView = new SecurityView(flCopyRightContainer.getContext());
        RelativeLayout.LayoutParams lpFull = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        securityView.setLayoutParams(lpFull);

        // The logo is 55 by 26 dp at the top left, with 12 dp and 6 dp margins, converted to
        // pixels; at density 2 that is 110 by 52 px.
        RelativeLayout.LayoutParams lpLogo = new RelativeLayout.LayoutParams(
                DensityUtils.dpToPx(flCopyRightContainer.getContext(), 55f),
                DensityUtils.dpToPx(flCopyRightContainer.getContext(), 26f));
        lpLogo.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lpLogo.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        lpLogo.leftMargin = DensityUtils.dpToPx(flCopyRightContainer.getContext(), 12f);
        lpLogo.topMargin = DensityUtils.dpToPx(flCopyRightContainer.getContext(), 6f);
        imageView = new ImageView(flCopyRightContainer.getContext());
        imageView.setImageResource(R.drawable.cc_logo_water_mark);
        imageView.setLayoutParams(lpLogo);

        // Clearing first keeps repeated calls from stacking overlays. The watermark view is added
        // after the logo, so RelativeLayout draws it on top.
        flCopyRightContainer.removeAllViews();
        flCopyRightContainer.addView(imageView);
        flCopyRightContainer.addView(securityView);

        // The mark is configured before starting, and startSecurity can now set FLAG_SECURE
        // because mContext is known.
        setupSecurity(copyPositionConfig);
        startSecurity();
    }

    @Override
    public void onPause(OCSItemEntity item,int playPositionInMills,int durationInMills)
    {
        if (item != null)
        {
            BiEventBuilder.getInstance().begin(AppContext.getInstance().getContext(), "click_vodplayer_pause")
                    .addParam("vodlessonid", String.valueOf(item.mLessonID))
                    .addParam("vodlessonname", item.mLessonName)
                    .addParam("vodclassid", String.valueOf(item.mClassID))
                    .addParam("vodclassname", item.mClassName).commit();
        }
        // Only while the app is in the foreground does it clear FLAG_SECURE on the player Activity
        // and launch EmptyActivity from it.
        if (ForegroundChecker.getInstance().isForeground())
        {
            if (mContext != null && mContext instanceof Activity)
            {
                Activity activity = (Activity) mContext;
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
                mContext.startActivity(new Intent(mContext, EmptyActivity.class));
            }
        }

    }

    @Override
    public void onOpen(OCSItemEntity item)
    {
        if (item != null)
        {
            BiEventBuilder.getInstance().begin(AppContext.getInstance().getContext(), "vodplayer_opened")
                    .addParam("vodlessonid", String.valueOf(item.mLessonID))
                    .addParam("vodlessonname", item.mLessonName)
                    .addParam("vodclassid", String.valueOf(item.mClassID))
                    .addParam("vodclassname", item.mClassName).commit();

        }
    }

    @Override
    public void onSeek(OCSItemEntity item,int startPositionInMills,int endPositionInMills,int durationInMills)
    {
        if (item != null)
        {
            // The time parameter is the seek target in minutes: an end position of 90000 ms
            // becomes 1.5.
            BiEventBuilder
                    .getInstance()
                    .begin(AppContext.getInstance().getContext(), "click_vodplayer_jumpplay")
                    .addParam("vodlessonid", String.valueOf(item.mLessonID))
                    .addParam("vodlessonname", item.mLessonName)
                    .addParam("vodclassid", String.valueOf(item.mClassID))
                    .addParam("vodclassname", item.mClassName)
                    // 跳转位置，单位分钟
                    .addParam("time",
                            String.valueOf(endPositionInMills / 1000.0f
                                    / 60.0f)).commit();
        }
    }

    @Override
    public void onReset(OCSItemEntity item,int playPositionInMills,int durationInMills,int playDuration,int stayDuration)
    {
        // Only delegates to the base callback.
        super.onReset(item, playPositionInMills, durationInMills, playDuration, stayDuration);
    }

    /**
     * 播放器初始化回调：开始新的学习记录批次，并注册定时上报的学习记录来源
     */
    @Override
    public void onInitialized(OCSItemEntity item)
    {
        super.onInitialized(item);
        // Each initialization starts a new batch, so records from different openings of the player
        // carry different ids.
        mStudyRecordBatchId = System.currentTimeMillis();

        if (item != null && item.mBundle != null)
        {
            String contentId = item.mBundle.getString("video_id");
            // A missing or non-numeric video_id is caught here, and mContentId is set to 0, so the
            // session's records carry no stale id and are dropped before upload.
            try
            {
                mContentId = Long.parseLong(contentId);
            }
            catch (NumberFormatException e)
            {
                mContentId = 0;
                e.printStackTrace();
            }
        }

        // Registering the provider lets the repository pull an INTERVAL record whenever it chooses
        // while the player is open. It is keyed by batch id so onClose can unregister it.
        ValueRepository valueRepository = ServiceLocator2.getInstance().getService(ValueRepository.class);
        if (valueRepository != null)
        {
            valueRepository.fetch(mStudyRecordBatchId, new ValueProvider()
            {
                @Override
                public @Nullable
                Object get()
                {
                    // Each get builds a new record from the current play values instead of
                    // returning a cached one.
                    return currentRecord();
                }

                public @Nullable
                StudyRecord currentRecord()
                {
                    return getCurrentStudyRecord(StudyRecordReportType.INTERVAL.getValue());
                }
            });
        }
    }

    /**
     * 播放器关闭回调：上报统计与学习记录，并注销学习记录来源
     */
    @Override
    public void onClose(OCSItemEntity item,int playDuration,int playPositionInMills,int durationInMills,int stayDuration)
    {
        super.onClose(item, playDuration, playPositionInMills, durationInMills, stayDuration);
        if (item != null)
        {
            // playduration is sent raw in milliseconds, and play_duration and stay_duration in
            // whole seconds, so 125400 ms gives 125.
            BiEventBuilder
                    .getInstance()
                    .begin(AppContext.getInstance().getContext(), "click_vodplayer_quit")
                        .addParam("vodlessonid", String.valueOf(item.mLessonID))
                        .addParam("vodlessonname", item.mLessonName)
                        .addParam("vodclassid", String.valueOf(item.mClassID))
                        .addParam("vodclassname", item.mClassName)
                        .addParam("playduration", playDuration)
                        .addParam("play_duration", playDuration / 1000)
                        .addParam("stay_duration", stayDuration / 1000)
                    .commit();
        }

        // A FINISH record is posted only when stayDuration is positive, so a session that also
        // reached onComplete posts FINISH from both callbacks.
        if (stayDuration > 0)
        {
            Logger4.d("StayDuration", "Offline: onClose stayDuration = " + stayDuration / 1000);
            postStudyRecord(StudyRecordReportType.FINISH.getValue());
        }

        AppContext.getInstance().setNotified(false);

        ValueRepository valueRepository = ServiceLocator2.getInstance().getService(ValueRepository.class);
        if (valueRepository != null)
        {
            // Removing the provider after the final record ends the INTERVAL pulls for this batch.
            valueRepository.remove(mStudyRecordBatchId);
        }

    }

    /**
     * 刷新userSign回调
     * 
     * @return 新的userSign，获取失败时为null
     */
    @Override
    public String onRefreshUserSign(OCSItemEntity item)
    {
        // Stays null, and is returned as null, when the bundle has no video_id, when the request
        // gives no response, or when the response is not a success.
        String userSign = null;
        if (item == null)
        {
            return null;
        }

        String videoId = null;
        int contentType = 0;
        long crowId = 0;

        if (item.mBundle != null)
        {
            videoId = item.mBundle.getString("video_id");
            // Bundle getters return 0 for missing keys, so a missing content_type takes the else
            // branch and a missing coursewareid sends 0.
            contentType = item.mBundle.getInt("content_type");
            crowId = item.mBundle.getLong("coursewareid");
        }

        if (!TextUtils.isEmpty(videoId))
        {
            String uid = UserManager.getInstance().hasLoginToken() ? String.valueOf(AccountDataManager.getInstance()
                    .getUserId()) : "";

            // Content type 1 uses the synchronous request, which needs a numeric videoId because
            // Long.parseLong throws otherwise. All other types send the ids as strings.
            if (contentType == 1)
            {
                OCSUserSignVo res = ProxyFactory.getInstance().getContentProxy()
                        .getOcsUserSignSync(uid, Long.parseLong(videoId), crowId, contentType, item.mClassID);
                if (res != null)
                {
                    if (res.isSuccess())
                    {
                        // A new sign is saved twice: through OcsDownloadHelper keyed by class and
                        // lesson, and in the download store entry matched by current uid, content
                        // id and course id.
                        userSign = res.getUserSign();

                        // 保存userSign到本地
                        OcsDownloadHelper.getInstance().saveExtraInfo(item.mClassID, item.mLessonID, userSign);
                        OCSDownloadExtraVo extraVo = new OCSDownloadExtraVo();
                        extraVo.setUserId(UserManager.getInstance().getCurrentUid());
                        extraVo.setContentId(videoId);
                        extraVo.setCourseId(item.mClassID);

                        DownloadStoreFactory.INSTANCE.createStore().updateName(extraVo, userSign);
                    }
                    else
                    {
                        // A failed response shows a toast chosen by its status code.
                        showErrorTip(res.getStatus());
                    }
                }
            }
            else
            {
                // This request sends the lesson id as a string and does not send the courseware id
                // or the content type.
                OCSUserSignResVo res = ProxyFactory.getInstance().getContentProxy()
                        .getOcsUserSign(uid, videoId, String.valueOf(item.mLessonID));
                if (res != null)
                {
                    if (res.isSuccess())
                    {
                        userSign = res.getUserSign();

                        // 保存userSign到本地
                        OcsDownloadHelper.getInstance().saveExtraInfo(item.mClassID, item.mLessonID, userSign);

                        OCSDownloadExtraVo extraVo = new OCSDownloadExtraVo();
                        extraVo.setUserId(UserManager.getInstance().getCurrentUid());
                        extraVo.setContentId(videoId);
                        extraVo.setCourseId(item.mClassID);

                        DownloadStoreFactory.INSTANCE.createStore().updateName(extraVo, userSign);
                    }
                    else
                    {
                        showErrorTip(res.getStatus());
                    }
                }
            }
        }

        // userSign 是播放凭证，日志中只记录是否获取到
        Logger4.d("onRefreshUserSign", "--------userSign--------" + (userSign != null ? "***" : null));
        return userSign;
    }

    /**
     * Each code listed here shows its own string resource as a short toast in the application
     * context, and any other code shows nothing.
     */
    private void showErrorTip(int errorCode)
    {
        Context context = AppContext.getInstance().getContext();

        if (errorCode == -3500057)
        {
            ToastUtils.createToast(context, context.getString(R.string.cc_content_ocs_authority_no_permission),
                    Toast.LENGTH_SHORT).show();
        }
        else if (errorCode == -3500058)
        {
            ToastUtils.createToast(context, context.getString(R.string.cc_content_ocs_authority_not_found),
                    Toast.LENGTH_SHORT).show();
        }
        else if (errorCode == -3500089)
        {
            ToastUtils.createToast(context, context.getString(R.string.cc_content_ocs_authority_generating),
                    Toast.LENGTH_SHORT).show();
        }
        else if (errorCode == -3500090)
        {
            ToastUtils.createToast(context, context.getString(R.string.cc_content_ocs_authority_not_provide),
                    Toast.LENGTH_SHORT).show();
        }
        else if (errorCode == -3500091)
        {
            ToastUtils.createToast(context, context.getString(R.string.cc_content_ocs_authority_generate_fail),
                    Toast.LENGTH_SHORT).show();
        }
        else if (errorCode == -3500092)
        {
            ToastUtils.createToast(context, context.getString(R.string.cc_content_ocs_authority_courseware_deprecate),
                    Toast.LENGTH_SHORT).show();
        }
        else if (errorCode == -40402)
        {
            ToastUtils.createToast(context, context.getString(R.string.cc_content_ocs_authority_content_delete),
                    Toast.LENGTH_SHORT).show();
        }
        else if (errorCode == -40300)
        {
            ToastUtils.createToast(context, context.getString(R.string.cc_content_ocs_authority_group_dismiss),
                    Toast.LENGTH_SHORT).show();
        }
    }

    private void setupSecurity(CopyrightProtectionVo data)
    {
        if (securityView == null)
        {
            return;
        }

        securityView.reset();

        if (data != null)
        {
            int securityType = 0;
            SecurityView.MarkConfig config = new SecurityView.MarkConfig();
            if (data.getCopyrightType() == 0)
            {
                securityType = 1;

                config.setFontSize(data.getFontSize());
                config.setAlpha(data.getOpacityRate());
                config.setFreqRate(data.getFreqRate());
                config.setSpeedRate(data.getSpeedRate());
            }
            else if (data.getCopyrightType() == 1)
            {
                securityType = 2;

                config.setFontSize(data.getFontSize());
                config.setAlpha(data.getOpacityRate());
            }

            securityView.setUp(securityType, config);
            securityView.setText(AccountDataManager.getInstance().getWatermarkText());
            securityView.showWaterMark();
            securityView.startRunMask();
        }
    }

    /** disable screen capture , show water mask **/
    private void startSecurity()
    {
        if (securityView == null)
        {
            return;
        }

        // FLAG_SECURE is set for any user. The watermark text and moving mask below need a login
        // token.
        if (mContext != null && mContext instanceof Activity)
        {
            Activity activity = (Activity) mContext;
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }

        if (!UserManager.getInstance().hasLoginToken())
        {
            return;
        }

        securityView.setText(AccountDataManager.getInstance().getWatermarkText());
        securityView.showWaterMark();
        securityView.startRunMask();
    }

    /** stop the running water mask **/
    private void stopSecurity()
    {
        if (securityView == null)
        {
            return;
        }

        // Stopping needs the same login token as starting, so without a token the mask is neither
        // started nor stopped here.
        if (!UserManager.getInstance().hasLoginToken())
        {
            return;
        }

        securityView.stopRunMask();
    }

    /**
     * Builds the record at call time and saves it with a null second argument. Nothing is posted
     * when no ValueRepository is registered.
     */
    private void postStudyRecord(long reportType)
    {
        ValueRepository valueRepository = ServiceLocator2.getInstance().getService(ValueRepository.class);
        if (valueRepository != null)
        {
            StudyRecord record = getCurrentStudyRecord(reportType);

            valueRepository.save(record, null);
        }
    }

    private StudyRecord getCurrentStudyRecord(long reportType)
    {
        // Each millisecond value is turned into whole seconds by integer division, so 1999 ms
        // becomes 1.
        int studyTime = OcsPlayerModel.getInstance().getUserStudyTime() / 1000;

        int playDuration = BizDataApi.getInstance().getPlayDuration() / 1000;
        // The stayDuration field is filled from the current play position, not from a stay time.
        int stayDuration = BizDataApi.getInstance().getPlayPosition() / 1000;

        // The batch id fills both the first and the eighth argument, the timestamp is taken now,
        // and the uid is the current one at build time.
        StudyRecord record = new StudyRecord(mStudyRecordBatchId,
                System.currentTimeMillis(),
                studyTime,
                mContentId,
                playDuration,
                StudyRecordContentType.PROGRAM.getValue(),
                stayDuration,
                mStudyRecordBatchId,
                reportType,
                UserManager.getInstance().getCurrentUid()
        );
        return record;
    }

}
