/*
 * Runs the screen shown before a group's mobile live starts: a title field, a cover picker, a
 * program chooser and a camera preview inside a LinearLayout that swaps its own children. The
 * usual path is startLive showing the form and attaching the camera, then the begin button going
 * through a network check to createLive, then a three-tick countdown, then beginLiveStream. All
 * state changes go through the LivePreviewPresenter, and its state (preview, countdown, living)
 * decides what exitPreview and stopLive do. Every Rx subscription lands in one
 * CompositeDisposable, so reset, resetState, exitPreview and stopLive can cancel any step still in
 * flight. A PreviewListener supplied by the host builds the video view and hears about exits,
 * ticks and the finished start.
 */
package com.quavivik.ralnotor.module.tgroup.ui.widget;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.dreamtobe.kpswitch.widget.KPSwitchPanelLinearLayout;

import com.quavivik.ralnotor.business.tgroup.object.TGroupMediaUserVo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupRestrictInfoVo;
import com.quavivik.ralnotor.live.R;
import com.quavivik.ralnotor.model.business.UploadFileItemInfoVo;
import com.quavivik.ralnotor.model.business.UploadFileResVo;
import com.quavivik.ralnotor.model.content.GroupDefaultProgramListVo;
import com.quavivik.ralnotor.module.tgroup.live.model.LiveException;
import com.quavivik.ralnotor.module.tgroup.live.presenter.LivePreviewPresenter;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import io.reactivex.internal.functions.Functions;

import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.functions.Action;
import app.proto.AccountDataManager;
import app.proto.UserManager;
import io.reactivex.Observer;
import app.proto.AppConfig2;
import app.proto.AnalyticsTracker;
import app.proto.BrowserLauncher;
import app.proto.ChatStateService;
import app.proto.ConfirmDialog;
import io.reactivex.functions.Consumer;
import app.proto.DensityUtils;
import app.proto.DeviceInfo5;
import app.proto.DialogHelper;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.CompositeDisposable;
import app.proto.ImageLoaderHelper;
import cn.dreamtobe.kpswitch.util.KeyboardUtil;
import app.proto.Logger4;
import app.proto.MainThreadScheduler;
import org.jetbrains.annotations.NotNull;
import app.proto.PhotoCallback;
import app.proto.PhotoPicker;
import app.proto.ProgramSelectorDialog;
import app.proto.ProxyFactory;
import app.proto.ServiceManager;
import com.quavivik.ralnotor.audiocomponent.core.AudioEngineManager;
import app.proto.ResultCallback;
import app.proto.SchedulerProvider;
import app.proto.Startable;
import app.proto.StringUtils5;
import app.proto.ToastUtils;
import io.reactivex.Observable;
import android.support.annotation.NonNull;

/**
 * PreviewerView
 */
public class LivePreviewView extends LinearLayout implements View.OnClickListener {

    /**
     * Used both as the tick count that ends the countdown and as the starting level of the
     * countdown icon.
     */
    public static final int COUNTDOWN_SECONDS = 3;
    private final String logTag = "c." +
            "h.c.LivePreviewView";
    /**
     * May stay null; each callback site checks it first, and attachCamera does nothing without it
     * because only the listener can create the VideoView.
     */
    private PreviewListener previewListener;
    /**
     * The inflated preview layout; it is not attached to this view until showPreviewLayout adds
     * it, and swapping children moves between it and voiceToastLayout.
     */
    private View rootView;
    /**
     * Holds at most one child, the VideoVoiceView built by attachCamera; dispatchVoiceView and
     * resetState read child 0 from it.
     */
    private FrameLayout cameraContainer;
    private View beginButton;
    private View backButton;
    private TextView programTitleText;
    private RelativeLayout programInfoContainer;
    private RelativeLayout emptyProgramPrompt;
    private View liveInfoView;
    private EditText titleEdit;
    private ImageView coverView;
    private View cameraButton;
    /**
     * Non-null only while a loading dialog exists; its dismiss listener sets it back to null, so
     * showLoadingDialog creates at most one at a time.
     */
    private Dialog loadingDialog;
    /**
     * Not cleared on dismiss, so dismissWifiDialog checks isShowing before dismissing.
     */
    private Dialog wifiDialog;
    /**
     * Created in initViews, before any public method can run, so every public method relies on it
     * being non-null.
     */
    private LivePreviewPresenter presenter;
    /**
     * Server URL of the uploaded cover, or null when none was uploaded; passed as-is to
     * checkStartConditions and cleared whenever the form is reset.
     */
    private String uploadedCoverUrl;
    private ImageView voiceIcon;
    private LinearLayout voiceToastLayout;
    /**
     * Holds the start, create, countdown and begin subscriptions; clear() is used rather than
     * dispose() so that the container stays usable for the next attempt.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Series id of the chosen program, or 0 when none is chosen; sent with the start request.
     */
    private long seriesId;
    /**
     * Program list from the last loadPrograms call, or null; selection flags are kept on its
     * items.
     */
    private List<GroupDefaultProgramListVo.DataBean> programList;
    private ProgramSelectorDialog selectDialog;
    /**
     * Index in programList of the item marked selected, or -1 for none.
     */
    private int selectedProgramIndex = -1;
    /**
     * Panel that KeyboardUtil.attach ties to the soft keyboard in adjustForKeyboard.
     */
    private KPSwitchPanelLinearLayout inputPanel;

    /**
     * Each constructor ends in initViews, so the presenter and all child views exist as soon as
     * the object is built.
     */
    public LivePreviewView(Context context) {
        super(context);
        initViews();
    }

    public LivePreviewView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public LivePreviewView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Despite the parameter names, the first value is stored as the presenter's group id and the
     * second as its uid.
     */
    public void setPreviewSize(int width, int height) {
        presenter.setGroupId(width);
        presenter.setUid(height);
    }

    /**
     * Only releases the presenter's media; views, dialogs and subscriptions are left as they are.
     */
    public void release() {
        presenter.releaseMedia();
    }

    /**
     * Binds the preview to the room's group and the current user, as setPreviewSize does.
     */
    public void bind(int groupId, int uid) {
        setPreviewSize(groupId, uid);
    }

    /**
     * A newly opened group: the preview takes its id and starts idle. The role (1 lecturer, 0 other)
     * is not kept; the room decides who gets the preview.
     */
    public void init(int groupId, int role) {
        presenter.setGroupId(groupId);
        presenter.reset();
    }

    /**
     * The room's live started with the current user as its lecturer, so the preview is living.
     */
    public void start() {
        presenter.enterLiving();
    }

    /**
     * True whenever this view is VISIBLE, whether it is showing the preview form or the countdown
     * toast.
     */
    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    /**
     * Drops the current child (form or toast) as well as hiding, so a later showPreviewLayout or
     * showVoiceToast has to add its content again.
     */
    public void hide() {
        removeAllViews();
        setVisibility(GONE);
    }

    public void setPreviewListener(PreviewListener previewListener) {
        this.previewListener = previewListener;
    }

    /**
     * States not listed in the switch are ignored, so calling this while idle has no effect.
     */
    public void exitPreview() {
        switch (presenter.getState()) {
            //开播中和开播前，点击取消按钮，通知业务层取消开播
            case living:
            case preview:
            case countdown:
                // Cancels a pending start, create or countdown first, so no callback from those
                // can touch the views after resetState clears them.
                disposables.clear();
                resetState();
                // The stop request runs without waiting; its failure is routed to
                // handleLiveException, while the exit callback below fires straight away.
                presenter.stopLive().compose(SchedulerProvider.defaultTransformer()).subscribe(Functions.emptyConsumer(), new Consumer() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        onExitError((Throwable) o);
                    }

                    public void onExitError(@NonNull Throwable e) throws Exception {
                        handleLiveException((LiveException) e);
                    }
                });
                if (previewListener != null) {
                    previewListener.onPreviewExit();
                }
                break;
        }
    }

    /**
     * On success the first program is preselected; an error and an empty or null list both show
     * the empty prompt instead of the program row.
     */
    public void loadPrograms(long groupId) {
        presenter.fetchDefaultPrograms(groupId).compose(SchedulerProvider.defaultTransformer()).subscribe(new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                onProgramsLoaded((List<GroupDefaultProgramListVo.DataBean>) o);
            }

            public void onProgramsLoaded(List<GroupDefaultProgramListVo.DataBean> list) throws Exception {
                programList = list;
                // Example: a list of three programs shows item 0's series name, marks it selected,
                // takes its series id and sets selectedProgramIndex to 0.
                if (programList != null && programList.size() != 0) {
                    programInfoContainer.setVisibility(View.VISIBLE);
                    emptyProgramPrompt.setVisibility(View.GONE);
                    programTitleText.setText(programList.get(0).getSeriesName());
                    programList.get(0).setSelected(true);
                    seriesId = programList.get(0).getSeriesId();
                    selectedProgramIndex = 0;
                } else {
                    programInfoContainer.setVisibility(View.GONE);
                    emptyProgramPrompt.setVisibility(View.VISIBLE);
                }
            }
        }, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                onProgramsError((Throwable) o);
            }

            public void onProgramsError(Throwable e) throws Exception {
                programInfoContainer.setVisibility(View.GONE);
                emptyProgramPrompt.setVisibility(View.VISIBLE);
            }
        }, new Action() {
            @Override
            public void run() throws Exception {
            }
        });
    }

    /**
     * doOnSubscribe shows the form before the presenter emits anything, so the user can type while
     * the camera starts; the subscription goes into disposables so an exit cancels it.
     */
    public void startLive() {
        disposables.add(presenter.startPreview(getContext()).compose(SchedulerProvider.mainTransformer()).doOnSubscribe(new Consumer() {
            @Override
            public void accept(@NonNull Object o) throws Exception {
                onStartBegin((Disposable) o);
            }

            public void onStartBegin(@NonNull Disposable d) throws Exception {
                //显示预览布局
                showPreviewLayout();
            }
        }).subscribe(new Consumer() {
            @Override
            public void accept(@NonNull Object o) throws Exception {
                onStartSuccess((Boolean) o);
            }

            public void onStartSuccess(@NonNull Boolean states) throws Exception {

            }
        }, new Consumer() {
            @Override
            public void accept(@NonNull Object o) throws Exception {
                onStartError((Throwable) o);
            }

            // Only a toast is shown here; the form stays visible and the camera is not attached.
            public void onStartError(@NonNull Throwable e) throws Exception {
                ToastUtils.createToast(getContext(), getResources().getString(R.string.live_mobile_live_init_failed), Toast.LENGTH_SHORT).show();
            }
        }, new Action() {
            // Runs once startPreview completes: the camera view is attached first, then
            // stopPreview(true) and finishPlay on the audio engine are called.
            @Override
            public void run() throws Exception {
                //绑定摄像头视图
                attachCamera();
                presenter.stopPreview(true);
                AudioEngineManager.INSTANCE.finishPlay(getContext(), null);
            }
        }));
    }

    /**
     * True only in the presenter's countdown state, that is, between a successful createLive and
     * beginLiveStream.
     */
    public boolean isCountingDown() {
        return presenter.getState() == LivePreviewPresenter.State.countdown;
    }

    /**
     * Reports the presenter's isPreview flag.
     */
    public boolean isCameraOn() {
        return presenter.isPreview();
    }

    /**
     * Calls the presenter's toggleAudio and then reports the action through reportSwitchCamera.
     */
    public void switchCamera() {
        presenter.toggleAudio();
        presenter.reportSwitchCamera(getContext());
    }

    /**
     * true calls pausePreview; false calls stopPreview(false), the same call used after the cover
     * picker closes.
     */
    public void setVoiceEnabled(boolean isVoiceEnabled) {
        if (isVoiceEnabled) {
            presenter.pausePreview();
        } else {
            presenter.stopPreview(false);
        }
    }

    public boolean isLiving() {
        return presenter.getState() == LivePreviewPresenter.State.living;
    }

    /**
     * Does nothing unless the presenter is living; otherwise it clears the form and dialogs but,
     * unlike resetState, leaves the view's visibility and the program list untouched.
     */
    public void stopLive() {
        if (!isLiving()) {
            return;
        }
        disposables.clear();
        setClickable(false);
        dismissLoadingDialog();
        dismissWifiDialog();
        dismissProgramSelectDialog();
        // presenter.reset() returns the presenter to idle, unlike reset() in this class, which
        // calls enterPreview.
        presenter.reset();
        uploadedCoverUrl = null;
        KeyboardUtil.hideKeyboard(titleEdit);
        titleEdit.clearFocus();
        titleEdit.setText("");
        coverView.setImageResource(R.drawable.live_program_cover_default);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the id of the clicked view; initViews registers this class for the back,
        // camera, cover, begin and program-row views.
        int id = v.getId();
        if (id == R.id.preview_back) {
            //点击取消按钮
            exitPreview();
        } else if (id == R.id.live_camera) {
            //切换摄像头
            switchCamera();
        } else if (id == R.id.live_cover) {
            //选择封面
            chooseCover();
        } else if (id == R.id.live_begin) {
            // The begin button goes through the network check first; createLive runs either at
            // once or after the user confirms the dialog, and cancelling does nothing.
            startWithWifiCheck(new Startable() {
                @Override
                public void start() {
                    createLive();
                }

                @Override
                public void stop() {

                }
            });
        } else if (id == R.id.relative_program_info_container) {
            showProgramSelectDialog();
        }
    }

    /**
     * Each keyboard show or hide animates liveInfoView's top margin between the blackboard-area
     * height and that height minus 138dp.
     */
    public void adjustForKeyboard(Activity activity) {
        KeyboardUtil.attach(activity, inputPanel, new KeyboardUtil.OnKeyboardShowingListener() {
            @Override
            public void onKeyboardShowing(boolean isShowing) {
                // Example: a 300px blackboard height at density 2 gives max 300 and min 300 - 276
                // = 24, so showing the keyboard animates 300 to 24 and hiding it animates 24 to
                // 300.
                final int maxTopMargin = getResources().getDimensionPixelSize(R.dimen.live_blackboard_area_height);
                final int minTopMargin = maxTopMargin - DensityUtils.dp2px(getContext(), 138.0F);
                Logger4.d("startPreviewMobileLive: isShowing = " + isShowing);
                Logger4.d("startPreviewMobileLive: maxTopMargin = " + maxTopMargin);
                Logger4.d("startPreviewMobileLive: minTopMargin = " + minTopMargin);
                ValueAnimator valueAnimator = isShowing ? ValueAnimator.ofInt(maxTopMargin, minTopMargin) : ValueAnimator.ofInt(minTopMargin, maxTopMargin);
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        // Layout params are rewritten on every frame because changing topMargin
                        // alone does not trigger a new layout.
                        Integer topMargin = (Integer) animation.getAnimatedValue();
                        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) liveInfoView.getLayoutParams();
                        params.topMargin = topMargin;
                        liveInfoView.setLayoutParams(params);
                    }
                });
                valueAnimator.setDuration(200);
                valueAnimator.setTarget(liveInfoView);
                valueAnimator.start();
            }
        });
    }

    /**
     * Any earlier dialog is dismissed first, so at most one selector exists; with no programs it
     * only logs and shows nothing.
     */
    private void showProgramSelectDialog() {
        dismissProgramSelectDialog();
        if (getContext() == null || programList == null || programList.size() == 0) {
            Logger4.i("showSelectDialog", "context is null or list is null or list size is zero!");
            return;
        }
        selectDialog = new ProgramSelectorDialog(getContext(), programList, new ProgramSelectorDialog.ProgramSelectListener() {
            @Override
            public void onItemClick(@NotNull View view) {
                onProgramSelected(view);
            }

        });
        selectDialog.show();
    }

    /**
     * The clicked row's tag holds its list index; indexes outside 0..size-1 are logged and
     * ignored.
     */
    private void onProgramSelected(View view) {
        int position = (Integer) view.getTag();
        if (position < 0 || position > programList.size() - 1) {
            Logger4.i("showSelectDialog", "position is error");
            return;
        }
        seriesId = programList.get(position).getSeriesId();
        programTitleText.setText(programList.get(position).getSeriesName());
        // The new item is marked before the old one is cleared, so picking the current item again
        // leaves it selected; for example, going from index 0 to 2 marks 2, unmarks 0 and stores
        // 2.
        programList.get(position).setSelected(true);
        if (selectedProgramIndex != position) {
            if (selectedProgramIndex >= 0 && selectedProgramIndex < programList.size()) {
                programList.get(selectedProgramIndex).setSelected(false);
            }
            selectedProgramIndex = position;
        }
    }

    private void dismissProgramSelectDialog() {
        if (selectDialog != null) {
            selectDialog.dismiss();
            selectDialog = null;
        }
    }

    /**
     * 若开播环境不是Wifi,显示不在wifi环境下的弹窗
     */
    private void startWithWifiCheck(final Startable startable) {
        // Closes a dialog left from an earlier tap so that two do not stack.
        dismissWifiDialog();
        // Despite its name, the flag is true when the notify setting is on and the active network
        // is not Wi-Fi; only then does the confirm dialog appear.
        boolean isWifi = ChatStateService.getInstance().isNotifyEnabled() && !DeviceInfo5.isActiveNetworkWifi(this.getContext());
        if (isWifi) {
            wifiDialog = DialogHelper.showConfirmDialog(getContext(),
                    getContext().getString(R.string.live_not_wifi_tip),
                    getContext().getString(R.string.live_not_wifi_go_on_live),
                    getContext().getString(R.string.cc_pubres_action_cancel),
                    new Startable() {
                        @Override
                        public void start() {
                            // Confirming turns the setting off, so later starts skip the dialog
                            // and go straight to startable.start().
                            ChatStateService.getInstance().setNotifyEnabled(false);
                            startable.start();
                        }

                        @Override
                        public void stop() {
                            startable.stop();
                        }
                    });
        } else {
            startable.start();
        }
    }

    private void dismissWifiDialog() {
        if (wifiDialog != null && wifiDialog.isShowing()) {
            wifiDialog.dismiss();
        }
    }

    /**
     * Creates the dialog only when none exists.
     */
    private void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = DialogHelper.createLoadingDialog(getContext(), null, true, true);
            loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    loadingDialog = null;
                }
            });
        }
    }

    /**
     * The field is nulled here as well as in the dismiss listener, so a second call is a no-op.
     */
    private void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * Clears the form and camera through resetState, then pauses the preview, closes the live room
     * and tells the listener the video was stopped.
     */
    private void stopVideo() {
        resetState();
        presenter.pausePreview();
        presenter.closeLiveRoom();
        if (previewListener != null) {
            previewListener.onStopVideo();
        }
    }

    /**
     * The title is trimmed before being sent, while uploadedCoverUrl (possibly null) and seriesId
     * (0 when nothing is chosen) are sent as they are; success leads into the countdown.
     */
    private void createLive() {
        String title = titleEdit.getText().toString();
        disposables.add(presenter.checkStartConditions(title.trim(), uploadedCoverUrl, seriesId).compose(SchedulerProvider.mainTransformer()).doOnSubscribe(new Consumer() {
            @Override
            public void accept(@NonNull Object o) throws Exception {
                onCreateSubscribed((Disposable) o);
            }

            public void onCreateSubscribed(@NonNull Disposable d) throws Exception {
                //显示loading弹窗
                showLoadingDialog();
            }
        }).subscribe(new Consumer() {
            @Override
            public void accept(@NonNull Object o) throws Exception {
                onCreateSuccess((Boolean) o);
            }

            public void onCreateSuccess(@NonNull Boolean states) throws Exception {

            }
        }, new Consumer() {
            @Override
            public void accept(@NonNull Object o) throws Exception {
                onCreateError((Throwable) o);
            }

            // Errors that are not LiveException show a generic start failure and reset the preview.
            public void onCreateError(@NonNull Throwable e) throws Exception {
                //转换异常，处理异常
                if (e instanceof LiveException) {
                    // LiveException codes get specific messages and their own reset or stop
                    // handling in handleLiveException.
                    handleLiveException((LiveException) e);
                } else {
                    ToastUtils.createToastRes(getContext(), R.string.live_mobile_live_start_failed, Toast.LENGTH_SHORT).show();
                    // Returns to the preview state but keeps the title and cover, so the user can
                    // retry.
                    reset();
                }
            }
        }, new Action() {
            @Override
            public void run() throws Exception {
                // Order matters: the voice view is handed to the listener before the countdown
                // starts, so the host can show the camera during the countdown.
                dismissLoadingDialog();
                dispatchVoiceView();
                startCountdown();
            }
        }));
    }

    /**
     * The preview is paused while the picker is open; every picker outcome (success via upload,
     * error, cancel) ends in stopPreview(false).
     */
    private void chooseCover() {
        presenter.reportUsePhoto(getContext());
        pauseCapture();
        // The flag and the two numbers are passed to the picker unchanged; their meaning is
        // defined by PhotoPicker.
        PhotoPicker.getInstance().showChoosePhotoDialog(getContext(), true, 5, 3, new PhotoCallback() {
            @Override
            public void onSuccess(String s) {
                uploadCover(s);
            }

            @Override
            public void onError(String s) {
                onUploadFailed((String) null);
            }

            @Override
            public void onCancel() {
                presenter.stopPreview(false);
            }
        });
    }

    /**
     * An empty path returns early, leaving the preview paused and no loading dialog shown.
     */
    private void uploadCover(final String coverPath) {
        if (TextUtils.isEmpty(coverPath)) {
            return;
        }
        // Shows the local file in the cover view and the loading dialog before the upload starts,
        // so the user sees the choice at once.
        showCover(coverPath);
        // The upload endpoint is built from the "ct_program_url" config value plus a fixed path.
        String uploadUrl = AppConfig2.getInstance().getConfig("ct_program_url") + "/file/v1/upload_image?type=video";
        ServiceManager.getInstance().getUploadApi().uploadFile(uploadUrl, coverPath, new ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                onUploadResult((UploadFileResVo) o);
            }

            public void onUploadResult(UploadFileResVo uploadFileResVo) {
                boolean success = false;
                // Success needs a non-null response whose info list has at least one item with a
                // non-empty URL; only the first item is used, and every other outcome falls to
                // onUploadFailed with no message.
                if (uploadFileResVo != null && uploadFileResVo.getInfo() != null && uploadFileResVo.getInfo().size() > 0) {
                    String uploadedUrl = ((UploadFileItemInfoVo) uploadFileResVo.getInfo().get(0)).getUrl();
                    if (!TextUtils.isEmpty(uploadedUrl)) {
                        onUploadSuccess(uploadedUrl);
                        success = true;
                    }
                }
                if (!success) {
                    onUploadFailed((String) null);
                }
            }

            @Override
            public void onFailure(Integer integer, String s) {
                // The server's message is passed on, so the toast in onUploadFailed shows it
                // instead of the generic text.
                onUploadFailed(s);
            }
        }, null);
    }

    private void pauseCapture() {
        presenter.pausePreview();
    }

    private void showCover(String coverPath) {
        showLoadingDialog();
        if (!TextUtils.isEmpty(coverPath)) {
            ImageLoaderHelper.getInstance().displayImage(ImageDownloader.Scheme.FILE.wrap(coverPath), coverView,
                    ImageLoaderHelper.getHeadPicLoader().createPlaceholderOptions(R.drawable.live_program_cover_default));
        }
    }

    /**
     * Stores the URL that createLive later sends; the local image shown earlier stays in the cover
     * view.
     */
    private void onUploadSuccess(String cover) {
        presenter.stopPreview(false);
        if (!TextUtils.isEmpty(cover)) {
            uploadedCoverUrl = cover;
        } else {
            onUploadFailed((String) null);
        }
        dismissLoadingDialog();
    }

    /**
     * A non-empty error shows as-is, otherwise the generic upload-failure string; an analytics
     * event is logged in both cases.
     */
    private void onUploadFailed(String error) {
        presenter.stopPreview(false);
        dismissLoadingDialog();
        if (!TextUtils.isEmpty(error)) {
            ToastUtils.createToast(getContext(), error, Toast.LENGTH_SHORT).show();
        } else {
            ToastUtils.createToast(getContext(), getResources().getString(R.string.live_upload_avatar_fail), Toast.LENGTH_SHORT).show();
        }
        AnalyticsTracker.onEvent(getContext(), "edit_altar_falied", null);
    }

    /**
     * Shows a message for each code and then reset() returns the presenter to preview; the three
     * video cases stop the video and return early, skipping reset.
     */
    private void handleLiveException(LiveException e) {
        switch (e.getCode()) {

            case cant_start_mobile_mv_live:
                ToastUtils.createToastRes(getContext(), R.string.live_start_multi_video_error_message, Toast.LENGTH_SHORT)
                        .show();
                break;
            case video_not_support:
                ToastUtils.createToastRes(getContext(), R.string.live_mobile_live_video_group_no_power, Toast.LENGTH_SHORT).show();
                // stopVideo tears down the whole preview through resetState, which is why reset()
                // below must not run after it.
                stopVideo();
                return;

            case user_not_support:
                ToastUtils.createToastRes(getContext(), R.string.live_mobile_live_start_user_no_power, Toast.LENGTH_SHORT).show();
                break;

            case group_not_support:
                ToastUtils.createToastRes(getContext(), R.string.live_mobile_live_start_group_no_power, Toast.LENGTH_SHORT).show();
                break;

            case live_no_power:
                ToastUtils.createToastRes(getContext(), R.string.live_mobile_live_start_user_no_power, Toast.LENGTH_SHORT).show();
                break;

            case video_no_power:
                ToastUtils.createToastRes(getContext(), R.string.live_mobile_live_video_user_no_power, Toast.LENGTH_SHORT).show();
                stopVideo();
                return;

            case no_usable_time:
                ToastUtils.createToastRes(getContext(), R.string.live_mobile_live_timeout_stop_video, Toast.LENGTH_SHORT).show();
                stopVideo();
                return;

            case time_out:
                ToastUtils.createToastRes(getContext(), R.string.errorCode_10002, Toast.LENGTH_SHORT).show();
                break;

            case stop_user_not_in_active:
                ToastUtils.createToastRes(getContext(), R.string.live_client_error_3, Toast.LENGTH_SHORT).show();
                break;

            case need_authorized:
                // Opens the identity page whose base comes from the "ct_web_browser_url_v6" config
                // value.
                String url = AppConfig2.getInstance().getConfig("ct_web_browser_url_v6") + "mbiz/identify";
                BrowserLauncher.getInstance().openUrl(getContext(), "", url, false);
                break;

            case has_sensitive:
                ToastUtils.createToastRes(getContext(), R.string.live_mobile_live_sensitive_word, Toast.LENGTH_SHORT).show();
                break;

            case another_live:
                ToastUtils.createToastRes(getContext(), R.string.live_client_error_2, Toast.LENGTH_SHORT).show();
                break;

            case has_official_reserve:
                ToastUtils.createToastRes(getContext(), R.string.live_has_official_reserve, Toast.LENGTH_SHORT).show();
                break;

            case restrict_live:
                // The restriction dialog names the current user and shows when the restriction
                // began, if known.
                showRestrictDialog(e);
                break;

            case not_network:
                ToastUtils.createToastRes(getContext(), R.string.live_message_network_warning, Toast.LENGTH_SHORT).show();
                break;

            case unknown_scope:
                // The exception's number is formatted into the unknown-scope message.
                String errDetail = getContext()
                        .getString(R.string.cc_core_unknown_scope, e.getNumber());
                ToastUtils.createToast(getContext(), errDetail, Toast.LENGTH_SHORT).show();
                break;

            case unknown:
                ToastUtils.createToastRes(getContext(), R.string.live_mobile_live_start_failed, Toast.LENGTH_SHORT).show();
                break;

            default:
                break;
        }
        reset();
    }

    /**
     * Builds and shows a confirm dialog with a single acknowledge button; no action is attached to
     * it.
     */
    private void showRestrictDialog(LiveException e) {
        new ConfirmDialog.ConfirmBuilder()
                .setSureText(getContext().getResources().getString(R.string.live_action_known))
                .setMessage(getContext().getResources().getString(R.string.live_limit_teacher_name_format,
                        getTeacherName()))
                .setContent(getRestrictTip(e.getRestrictLiveInfo()))
                .setContentColor(R.color.live_limit_content_text_color)
                .setContentSize(16.0F)
                .create(getContext())
                .show();
    }

    /**
     * Falls back from nickname to user name to the numeric uid as a string, so the result is never
     * empty when a uid exists.
     */
    private String getTeacherName() {
        String name = AccountDataManager.getInstance().getNickName();
        if (TextUtils.isEmpty(name)) {
            name = AccountDataManager.getInstance().getUserName();
            if (TextUtils.isEmpty(name)) {
                name = UserManager.getInstance().getCurrentUid() + "";
            }
        }

        return name;
    }

    /**
     * Uses the default tip when the info, its inner restrict info or its validity check is missing
     * or fails; otherwise formats the restriction start time into the message.
     */
    private String getRestrictTip(TGroupRestrictInfoVo restrictInfo) {
        String error = "";
        if (restrictInfo == null || restrictInfo.getRestrictInfo() == null
                || !restrictInfo.getRestrictInfo().isValid()) {
            error = getContext().getResources().getString(R.string.live_limit_default_tip);
        } else {
            error = getContext().getResources().getString(R.string.live_limit_format_tip,
                    restrictInfo.getRestrictInfo().formatRestrictTime(restrictInfo.getRestrictInfo().getRestrictFrom())
            );
        }
        return error;
    }

    /**
     * interval(0, 1s) emits 0 at once and then every second; ticks 0, 1 and 2 show 3, 2 and 1, and
     * tick 3 ends the countdown.
     */
    private void startCountdown() {
        // doOnSubscribe switches the presenter to countdown and shows the toast before the first
        // tick arrives.
        Observable.interval(0L, 1L, TimeUnit.SECONDS).subscribeOn(MainThreadScheduler.get()).doOnSubscribe(new Consumer() {
            @Override
            public void accept(@NonNull Object o) throws Exception {
                onCountdownStart((Disposable) o);
            }

            public void onCountdownStart(@NonNull Disposable d) throws Exception {
                presenter.enterCountdown();
                showVoiceToast();
            }
        }).observeOn(MainThreadScheduler.get()).subscribe(new Observer() {
            // Kept so onTick can stop the interval, which never completes by itself.
            Disposable disposable;

            @Override
            public void onNext(@NonNull Object o) {
                onTick((Long) o);
            }

            @Override
            public void onSubscribe(@NonNull Disposable d) {
                // Also added to disposables so reset, exitPreview and stopLive cancel a running
                // countdown.
                disposable = d;
                disposables.add(d);
            }

            public void onTick(@NonNull Long aLong) {
                // On tick 3 the view is hidden, the interval disposed and onComplete called by
                // hand to start the live.
                if (aLong >= COUNTDOWN_SECONDS) {
                    setVisibility(GONE);
                    disposable.dispose();
                    onComplete();
                    return;
                }
                // Example: tick 1 gives |3 - 1| = 2, which becomes the icon level and is passed to
                // onCountdownTick.
                int result = Math.abs(COUNTDOWN_SECONDS - aLong.intValue());
                setCountdownLevel(result);
                if (previewListener != null) {
                    previewListener.onCountdownTick(result);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // Any interval error leaves the live unstarted and returns to preview.
                reset();
            }

            @Override
            public void onComplete() {
                // Clears the click capture set by showVoiceToast before the start request.
                setClickable(false);
                beginLiveStream();
            }
        });
    }

    /**
     * Errors other than LiveException are dropped without a reset; on completion the live room is
     * closed and the listener gets onLiveStopped.
     */
    private void beginLiveStream() {
        //开始开播
        disposables.add(presenter.checkVideoPermission().compose(SchedulerProvider.mainTransformer()).subscribe(Functions.emptyConsumer(), new Consumer() {
            @Override
            public void accept(@NonNull Object o) throws Exception {
                onBeginError((Throwable) o);
            }

            public void onBeginError(@NonNull Throwable e) throws Exception {
                if (e instanceof LiveException) {
                    handleLiveException((LiveException) e);
                }
            }
        }, new Action() {
            @Override
            public void run() throws Exception {
                presenter.closeLiveRoom();
                if (previewListener != null) {
                    previewListener.onLiveStopped();
                }
            }
        }));
    }

    /**
     * Hands the camera's VideoVoiceView and the media user to the listener; nothing is handed over
     * when the container is empty or no listener is set.
     */
    private void dispatchVoiceView() {
        VideoVoiceView voiceView = (VideoVoiceView) cameraContainer.getChildAt(0);
        // The view is detached first because an Android view can have only one parent, so the
        // receiver can place it elsewhere.
        cameraContainer.removeAllViews();
        if (previewListener != null && voiceView != null) {
            previewListener.onVoiceViewReady(presenter.getMediaUser(), voiceView);
        }
    }

    /**
     * Replaces any current child (such as the countdown toast) with the form and opens the
     * keyboard on the title.
     */
    private void showPreviewLayout() {
        removeAllViews();
        addView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setVisibility(VISIBLE);
        titleEdit.requestFocus();
        KeyboardUtil.showKeyboard(titleEdit);
    }

    /**
     * The icon drawable must be a LevelListDrawable; the level picks the digit frame, for example
     * 3 at the start.
     */
    private void setCountdownLevel(int level) {
        LevelListDrawable drawable = (LevelListDrawable) voiceIcon.getDrawable();
        drawable.setLevel(level);
    }

    /**
     * Swaps the form for the toast and makes this view clickable, so touches stop here during the
     * countdown.
     */
    private void showVoiceToast() {
        removeAllViews();
        addView(voiceToastLayout);
        setClickable(true);
        setCountdownLevel(COUNTDOWN_SECONDS);
    }

    /**
     * Replaces whatever is in the container with a new VideoVoiceView wrapping the listener-built
     * video view, overlay and mic hidden.
     */
    private void attachCamera() {
        //绑定摄像头视图
        if (previewListener != null) {
            // The user's uid keys the voice view.
            TGroupMediaUserVo user = presenter.getMediaUser();
            VideoView videoView = previewListener
                    .createVideoView(user, getContext());
            videoView.hideOverlay();
            VideoVoiceView voiceView = new VideoVoiceView(getContext(), videoView, user.getUid());
            voiceView.setMicVisibility(false);
            cameraContainer.removeAllViews();
            cameraContainer.addView(voiceView);
        }
    }

    /**
     * Returns to preview after a failed start: cancels work and closes dialogs but keeps the
     * title, cover and program choice.
     */
    private void reset() {
        disposables.clear();
        setClickable(false);
        dismissLoadingDialog();
        dismissWifiDialog();
        dismissProgramSelectDialog();
        // The presenter leaves countdown or creation and is back in preview, so exitPreview still
        // works afterwards.
        presenter.enterPreview();
    }

    /**
     * Full teardown to the state before startLive: the camera view is released, the form and
     * program selection are cleared and this view is hidden.
     */
    private void resetState() {
        // The listener is told the media user before the camera view is released and removed.
        if (previewListener != null) {
            previewListener.onMediaUserSet(presenter.getMediaUser());
        }

        // Only a VideoVoiceView child has its video view released; any other child is just
        // removed.
        if (cameraContainer.getChildCount() > 0) {
            final View cameraView = cameraContainer.getChildAt(0);
            if (cameraView != null && cameraView instanceof VideoVoiceView) {
                ((VideoVoiceView) cameraView).videoView.release();
            }
            cameraContainer.removeAllViews();
        }
        // Clearing the field is what prevents a later createLive from sending the old cover.
        uploadedCoverUrl = null;
        KeyboardUtil.hideKeyboard(titleEdit);
        titleEdit.clearFocus();
        titleEdit.setText("");
        coverView.setImageResource(R.drawable.live_program_cover_default);
        removeAllViews();
        setVisibility(GONE);
        dismissLoadingDialog();
        dismissWifiDialog();
        dismissProgramSelectDialog();
        setClickable(false);
        programInfoContainer.setVisibility(GONE);
        emptyProgramPrompt.setVisibility(GONE);
        programTitleText.setText("");
        // Program state goes back to "none", so loadPrograms has to run again before the row can
        // show.
        seriesId = 0L;
        selectedProgramIndex = -1;
        programList = null;
        selectDialog = null;
    }

    /**
     * Builds every view once: the preview layout from XML and the countdown toast in code, then
     * the listeners and title rules.
     */
    private void initViews() {
        presenter = new LivePreviewPresenter();
        setGravity(Gravity.CENTER);
        // Inflated without a parent so that showPreviewLayout can add it with MATCH_PARENT params
        // later.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.live_view_live_preview, null);
        cameraContainer = (FrameLayout) rootView.findViewById(R.id.preview_camera);
        liveInfoView = rootView.findViewById(R.id.live_info);
        beginButton = rootView.findViewById(R.id.live_begin);
        // Stays disabled until the title holds text; afterTextChanged toggles it.
        beginButton.setEnabled(false);
        cameraButton = rootView.findViewById(R.id.live_camera);
        backButton = rootView.findViewById(R.id.preview_back);
        coverView = (ImageView) rootView.findViewById(R.id.live_cover);
        titleEdit = (EditText) rootView.findViewById(R.id.live_title);
        titleEdit.setSingleLine(true);
        inputPanel = (KPSwitchPanelLinearLayout) rootView.findViewById(R.id.live_input_panel);
        programInfoContainer = (RelativeLayout) rootView.findViewById(R.id.relative_program_info_container);
        emptyProgramPrompt = (RelativeLayout) rootView.findViewById(R.id.relative_program_empty_prompt_container);
        programTitleText = (TextView) rootView.findViewById(R.id.text_program_title);
        // Countdown toast: a 162dp square with a centered icon whose level shows the remaining
        // seconds.
        voiceToastLayout = new LinearLayout(getContext());
        voiceToastLayout.setGravity(Gravity.CENTER);
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.live_voice_toast);
        voiceToastLayout.setBackground(drawable);
        int toastSize = DensityUtils.dp2px(getContext(), 162.0F);
        voiceToastLayout.setLayoutParams(new ViewGroup.LayoutParams(toastSize, toastSize));
        voiceIcon = new ImageView(getContext());
        voiceIcon.setImageResource(R.drawable.live_voice_last_ten_second);
        // Sets level 3 at once, so the first showing already displays the start of the countdown.
        setCountdownLevel(COUNTDOWN_SECONDS);
        voiceToastLayout.addView(voiceIcon);

        // click listeners
        backButton.setOnClickListener(this);
        cameraButton.setOnClickListener(this);
        coverView.setOnClickListener(this);
        beginButton.setOnClickListener(this);
        programInfoContainer.setOnClickListener(this);
        // Tapping empty space in the form closes the keyboard.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtil.hideKeyboard(titleEdit);
            }
        });

        // Strips newlines from any inserted text, so pasted multi-line text becomes one line;
        // spaces are passed through unchanged.
        InputFilter inputFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String editable = String.valueOf(source);
                if(editable.contains(" ") || editable.contains("\n")){
                    String str = editable.replace("\n", "");
                    editable = str;
                }
                return editable;
            }
        };
        // This replaces any filters already set on the EditText.
        titleEdit.setFilters(new InputFilter[] {inputFilter});
        titleEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: clearing the field disables begin, while typing one character enables
                // it.
                beginButton.setEnabled(!TextUtils.isEmpty(s));
                int selEndIndex = titleEdit.getSelectionStart();
                // The watcher removes itself while editing, because setText inside the loop would
                // otherwise call it again.
                titleEdit.removeTextChangedListener(this);
                // Deletes one character before the cursor per pass until the weighted length is at
                // most 30 or the cursor reaches 0; for example, a length of 31 with the cursor at
                // the end loses its last character.
                while (StringUtils5.getWeightedLength(s.toString()) > 30 && selEndIndex >= 1) {
                    s.delete(selEndIndex - 1, selEndIndex);
                    selEndIndex = selEndIndex - 1;
                    titleEdit.setText(s);
                    titleEdit.setSelection(selEndIndex);
                }
                // Re-registers itself so that the next edit is checked again.
                titleEdit.addTextChangedListener(this);
            }
        });

        coverView.setImageResource(R.drawable.live_program_cover_default);
    }

    /**
     * 操作事件监听
     * 1. 预览过程中其他事件
     */
    public interface PreviewListener {
        //点击取消按钮，通知调用者已经取消预览
        void onPreviewExit();

        //倒计时结束，开始开播
        void onLiveStopped();

        //当前绑定mediaId
        void onMediaUserSet(TGroupMediaUserVo mediaUserVo);

        /**
         * Receives the camera view detached from the container after a successful create.
         */
        void onVoiceViewReady(TGroupMediaUserVo mediaUserVo, VideoVoiceView view);

        /**
         * Must return a non-null view, since attachCamera calls hideOverlay on it at once.
         */
        VideoView createVideoView(TGroupMediaUserVo mediaUser, Context context);

        /**
         * Gets 3, 2 and 1, one per second, during the countdown.
         */
        void onCountdownTick(int i);

        /**
         * Called after stopVideo has reset the preview for a video-related LiveException.
         */
        void onStopVideo();
    }

}
