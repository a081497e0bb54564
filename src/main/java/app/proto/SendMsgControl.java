/*
 * Drives the chat input bar of a group chat or live room: it decides which panel entries, props,
 * flower and voice containers the SendMsgViewV2 shows, and turns panel taps into photo picking,
 * camera, mic, feedback and start-live flows. A caller builds it, sets mode flags and listeners,
 * then calls init, which sets up props, the chat panel, the emoticon view, the input layout and
 * the voice-mute countdown in that order. refreshMuteState re-reads group powers, login and mute
 * state, rebuilds the panel and lays the mute view over the input. Results leave through
 * OnSendMsgListener, and destroy drops the listeners and views.
 */
package app.proto;

import android.support.annotation.Keep;
import android.widget.Toast;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import com.ralnotor.module.group.ActivityInfo;
import com.ralnotor.module.group.GroupSelfInfo;
import com.quavivik.ralnotor.business.message.vo.AtElement;
import com.quavivik.ralnotor.business.tgroup.object.TGroupAddMuteNtfVo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupDelMuteNtfVo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupMuteNtfVo;
import com.quavivik.ralnotor.emoticon.core.EmoticonView;
import com.quavivik.ralnotor.live.R;
import com.quavivik.ralnotor.model.business.GroupVo;
import com.quavivik.ralnotor.model.business.MessageVo;
import com.quavivik.ralnotor.module.tgroup.live.model.VoiceEvent;
import com.quavivik.ralnotor.module.tgroup.ui.widget.FlowerView;
import com.quavivik.ralnotor.product.ProductType;
import com.quavivik.ralnotor.widget.ChatPanelView;
import com.quavivik.ralnotor.widget.SendMsgViewV2;
import com.quavivik.permissiondispatcher.PermissionItem;
import com.lzy.imagepicker.bean.ImageItem;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

@Keep
public class SendMsgControl implements EventTracker2 {
    private SendMsgViewV2 sendMsgView;
    private Context context;
    /**
     * Index-aligned with panelIcons: the entry at position i of each list is one panel button, so
     * both lists must be cleared and appended together, as setupChatPanel does.
     */
    private List<Integer> panelTitles = new ArrayList<>();
    private List<Integer> panelIcons = new ArrayList<>();
    private ChatPanelView chatPanel;
    private FlowerView flowerView;
    /**
     * Set from outside through setPickerContext; openPicturePicker falls back to context when it
     * is still null at the moment storage permission is granted.
     */
    private Object pickerContext;
    /**
     * 是否允许显示RPOPS模块
     */
    private boolean isAllowShowProps;

    /**
     * Changes three things: photo and camera taps need group power 64 rather than only a login,
     * the mic panel entry is left out, and updatePropsState shows the props container instead of
     * the voice container.
     */
    private boolean isLiveMode;
    /**
     * Only read back through isChatEnabled; updatePropsState does not look at this flag and asks
     * ChatConfig instead.
     */
    private boolean chatEnabled = false;

    private View2 liveEventListener;
    private OnSendMsgListener sendMsgListener;
    private IntValueListener addGroupListener;
    private LiveStateCallback micListener;

    /**
     * Countdown for a timed mute, fetched from MuteService for the current groupId by
     * setupVoiceMute; it stays null outside group chat, so readers check it before use.
     */
    private VoiceMuteState voiceMuteState;
    /**
     * Kept so a second start-live failure can dismiss a dialog that is still on screen before a
     * new one is built and assigned here.
     */
    private Dialog addTimeDialog;
    private Dialog addSpaceDialog;

    private int chatCategory;
    private long groupId;
    private boolean isGroupAdmin;
    private boolean isInputHidden;
    private int domain;

    /**
     * Used by formatMuteDuration to split remaining mute seconds into hours and minutes.
     */
    private static final int SECONDS_PER_HOUR = 3600;
    private static final int SECONDS_PER_MINUTE = 60;






















    /**
     * Receives group mute notices once passed to requestMute or requestMuteAny in the register
     * methods; results are cast to TGroupMuteNtfVo, and any other subtype is ignored.
     */
    private Callback3<TGroupMuteNtfVo> muteNotifyListener = new Callback3() {
        @Override
        public void onResult(Object result) {
            handleMuteNtf((TGroupMuteNtfVo) result);
        }

        public void handleMuteNtf(TGroupMuteNtfVo vo) {
            if (vo == null) {
                return;
            }
            // An add notice with forbid time 0 marks the member as muted with no end, which
            // refreshMuteState then shows with the forever text; a non-zero time re-attaches the
            // voice-mute countdown and clears that flag so the remaining time is shown instead.
            if (vo instanceof TGroupAddMuteNtfVo) {
                if (((TGroupAddMuteNtfVo) vo).getForbidTime() == 0) {
                    ChatStateService.getInstance().setMemberMuted(vo.getGroupId(), true);
                } else {
                    setupVoiceMute();
                    ChatStateService.getInstance().setMemberMuted(vo.getGroupId(), false);
                }
                // Runs after ChatStateService is updated, because refreshMuteState reads isMuted
                // and isMemberMuted from it to choose the overlay text.
                refreshMuteState();

                if (liveEventListener != null) {
                    liveEventListener.post(new VoiceEvent(65564));
                }
            } else if (vo instanceof TGroupDelMuteNtfVo){
                // A delete notice clears the stored mute, detaches the countdown listener so later
                // ticks no longer redraw the mute view, then rebuilds the input state.
                ChatStateService.getInstance().clearMuted(vo.getGroupId());
                clearVoiceMute();
                refreshMuteState();
            }
        }
    };

    /**
     * Bridges the image picker to sendPickedImages, passing the picker's original-image flag
     * through; a cancel does nothing, and an empty selection shows a short toast.
     */
    private ImagePickCallback imagePickCallback = new ImagePickCallback() {
        @Override
        public void onImagesPicked(boolean isOri, List<ImageItem> result) {
            SendMsgControl.this.sendPickedImages(result,isOri);
        }

        @Override
        public void onCancel() {

        }

        @Override
        public void onEmpty() {
            ToastUtils.createToast(SendMsgControl.this.context, SendMsgControl.this.context.getString(R.string.live_send_pic_null), Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Camera result handler: every outcome calls onPanelOpened first so the caller can restore its
     * panel; only a successful path is then sent, always as a non-original image.
     */
    private PhotoCallback inputCallback = new PhotoCallback() {
        @Override
        public void onSuccess(String result) {
            if (sendMsgListener != null) {
                sendMsgListener.onPanelOpened();
            }
            sendImageByPath(result, false);
        }

        @Override
        public void onError(String message) {
            if (sendMsgListener != null) {
                sendMsgListener.onPanelOpened();
            }
        }

        @Override
        public void onCancel() {
            super.onCancel();
            if (sendMsgListener != null) {
                sendMsgListener.onPanelOpened();
            }
        }
    };

    private ChatPanelView.OnChatPanelListener chatPanelListener = new ChatPanelView.OnChatPanelListener() {
        @Override
        public void selectPhoto() {
            if (isLiveMode) {
                if (GroupServiceImpl.INSTANCE.hasPower(groupId, 64)) {
                    openPicturePicker();
                    trackSendPicClick();
                } else {
                    if (!isLoggedIn()) {
                        openLogin();
                    }
                }
            } else {
                if (!isLoggedIn()) {
                    openLogin();
                } else {
                    openPicturePicker();
                    trackSendPicClick();
                }
            }
        }

        @Override
        public void takePhoto() {
            if (sendMsgListener != null) {
                sendMsgListener.onPanelClicked();
            }
            if (isLiveMode) {
                if (GroupServiceImpl.INSTANCE.hasPower(groupId, 64)) {
                    PhotoPicker.getInstance().pickPhoto(context, false, inputCallback);
                    trackCameraClick();
                } else {
                    if (!isLoggedIn()) {
                        openLogin();
                    }
                }
            } else {
                if (!isLoggedIn()) {
                    openLogin();
                } else {
                    PhotoPicker.getInstance().pickPhoto(context, false, inputCallback);
                    trackCameraClick();
                }
            }
        }

        @Override
        public void onMic() {
            if (micListener != null) {
                // The group id is narrowed to int before it is passed on.
                micListener.onStatusChanged((int) groupId);
            }
        }

        @Override
        public void gotoFeedback() {
            // Builds the help page address: languageType is 0 for a Chinese locale and 1 for any
            // other, followed by a timestamp and the room id. For a logged-in user the whole
            // address is URL-encoded and wrapped in the oauth redirect of the browser base URL, so
            // the page opens with the user's session. Any exception, such as a failed encoding, is
            // printed and the page is not opened.
            try {
                int lang = 0;
                Locale locale = context.getResources().getConfiguration().locale;
                if (!locale.getLanguage().equals(new Locale("zh").getLanguage())) {
                    lang = 1;
                }
                String url = AppConfig2.getInstance().getConfig("school_group_feedback_address");
                url += "?currentTime=" + System.currentTimeMillis() + "&isCC=1&roomId=" + groupId + "&languageType=" + lang + "&roomType=2";
                if(UserManager.getInstance().hasLoginToken()){
                    url = AppConfig2.getInstance().getConfig("ct_web_browser_url_v6")
                            + "redirect/oauth?url=" + URLEncoder.encode(url,"UTF-8");
                }
                BrowserLauncher.getInstance().openUrl(context, "", url,
                        false);

                trackHelpClick();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onPrepareLive() {
            // Asks the group service whether a live can start and branches on its result code;
            // every path that does not stop with a dialog or toast ends in requestLivePermission.
            GroupServiceImpl.INSTANCE.checkStartLive(groupId, new StartLiveCheckCallback() {
                @Override
                public void onStartLiveChecked(boolean canStart, int result) {
                    // 32925: not enough live time, 32926: not enough live space
                    if (canStart) {
                        requestLivePermission();
                    } else if (result == 32925) {
                        // Closes and forgets a time dialog from an earlier check so two of them
                        // are never stacked.
                        if (addTimeDialog != null && addTimeDialog.isShowing()) {
                            addTimeDialog.dismiss();
                            addTimeDialog = null;
                        }
                        AlertDialog2.AlertBuilder builder = new AlertDialog2.AlertBuilder();
                        addTimeDialog = builder.setCancelText(context.getResources().getString(R.string.live_action_cancel))
                                .setSureText(context.getResources().getString(R.string.live_add_live_time))
                                .setSureColor(R.color.live_app_color)
                                .setListener(new AlertDialog2.AlertListener() {
                                    @Override
                                    public void onSureClick(DialogInterface dialog) {
                                        // The confirm button opens the product page in the in-app
                                        // browser and closes the dialog; starting the live is not
                                        // retried here.
                                        String url = AppConfig2.getInstance().getConfig("ct_web_browser_url_v6")
                                                + "biz/product?functionId=30";
                                        BrowserLauncher.getInstance().openUrl(context, "", url);
                                        dialog.dismiss();
                                    }

                                    @Override
                                    public void onCancelClick(DialogInterface dialog) {
                                        dialog.dismiss();
                                    }
                                }).setMessage(context.getResources().getString(R.string.live_no_enough_live_time)).create(context);
                        addTimeDialog.show();
                    } else if (result == 32926) {
                        if (addSpaceDialog != null && addSpaceDialog.isShowing()) {
                            addSpaceDialog.dismiss();
                            addSpaceDialog = null;
                        }
                        // The key phrase is formatted into the message and then located with
                        // indexOf, so the clickable span covers exactly the key text inside the
                        // translated sentence.
                        String key = context.getResources().getString(R.string.live_know_add_space);
                        String content = context.getResources().getString(R.string.live_add_live_space, key);
                        int index = content.indexOf(key);
                        SpannableString keySpan = new SpannableString(content);
                        ClickableSpan span = new ClickableSpan() {
                            @Override
                            public void updateDrawState(TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setColor(context.getResources().getColor(R.color.cc_core_app_color));
                            }

                            @Override
                            public void onClick(View widget) {
                                // Tapping the highlighted phrase opens the space purchase page and
                                // closes the dialog through the field, since the span has no
                                // dialog reference of its own.
                                String url = AppConfig2.getInstance().getConfig("ct_web_browser_url_v6")
                                        + "biz/product?functionId=3";
                                BrowserLauncher.getInstance().openUrl(context, "", url);
                                if (addSpaceDialog != null) {
                                    addSpaceDialog.dismiss();
                                }
                            }
                        };
                        keySpan.setSpan(span, index, index + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        AlertDialog2.AlertBuilder builder = new AlertDialog2.AlertBuilder();
                        addSpaceDialog = builder.setCancelText(context.getResources().getString(R.string.live_action_cancel))
                                .setSureText(context.getResources().getString(R.string.live_only_start_live))
                                .setSureColor(R.color.live_app_color)
                                .setListener(new AlertDialog2.AlertListener() {
                                    @Override
                                    public void onSureClick(DialogInterface dialog) {
                                        // Confirming here still starts the live, going on to the
                                        // camera and audio permission request despite the space
                                        // warning.
                                        dialog.dismiss();
                                        requestLivePermission();
                                    }

                                    @Override
                                    public void onCancelClick(DialogInterface dialog) {
                                        dialog.dismiss();
                                    }
                                }).setMessage(keySpan).create(context);
                        addSpaceDialog.show();
                    } else if (result == 32932) {
                        // Result 32932 only shows a toast; no permission request follows.
                        ToastUtils.showShortRes(context, R.string.live_start_multi_video_error_message);
                    } else {
                        // Any other failure code still proceeds to the permission request and logs
                        // the code for diagnosis.
                        requestLivePermission();
                        Logger4.error("SendMsgControl", "checkStartLive failed " + result);
                    }
                }
            });
        }
    };

    /**
     * Only stores its arguments; no view work happens until init, and groupid can later be
     * replaced through setGroupId or reload.
     */
    public SendMsgControl(SendMsgViewV2 sendMsgView, Context context, int chatCategory, long groupid, int domain) {
        this.sendMsgView = sendMsgView;
        this.chatCategory = chatCategory;
        this.groupId = groupid;
        this.domain = domain;
        this.context = context;
    }

    public void setLiveMode(boolean liveMode) {
        isLiveMode = liveMode;
    }

    public void setGroupAdmin(boolean groupAdmin) {
        isGroupAdmin = groupAdmin;
    }

    public void setInputHidden(boolean inputHidden) {
        isInputHidden = inputHidden;
    }

    public void setLiveEventListener(View2 liveEventListener) {
        this.liveEventListener = liveEventListener;
    }

    public void setSendMsgListener(OnSendMsgListener sendMsgListener) {
        this.sendMsgListener = sendMsgListener;
    }

    public void setAddGroupListener(IntValueListener addGroupListener) {
        this.addGroupListener = addGroupListener;
    }

    public void setMicListener(LiveStateCallback micListener) {
        this.micListener = micListener;
    }

    /**
     * Re-runs the props and panel setup, for example after the mode or group id changed; it does
     * not touch emoticons, the input layout or the mute countdown.
     */
    public void refreshState() {
        updatePropsState();
        setupChatPanel();
    }

    /**
     * Stores the id only; reload pairs this with refreshState.
     */
    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    /**
     * Must run before refreshMuteState or destroy, since it creates chatPanel through
     * setupChatPanel and those methods rely on it.
     */
    public void init() {
        updatePropsState();
        setupChatPanel();
        registerEmoticon();
        sendMsgView.initInputLayout(false);
        setupVoiceMute();
    }

    private void setupVoiceMute() {
        // Only a group chat in the group domain has a voice-mute countdown; any other combination
        // returns and leaves voiceMuteState as it was.
        if (chatCategory != MessageVo.CATEGORY.GroupChat.getValue()
                || domain != MessageVo.DOMAIN.Group.getValue()) {
            return;
        }
        voiceMuteState = MuteService.getInstance().getVoiceMuteState(groupId);
        // Each call replaces the state's listener, so re-entering from a mute notice does not
        // leave two listeners drawing.
        voiceMuteState.setListener(new VoiceMuteState.VoiceMuteListener() {
            @Override
            public void onTick(final int seconds) {
                if (sendMsgView != null) {
                    // Ticks are posted to the view's thread; sendMsgView is checked again inside
                    // the runnable because destroy may null it between the post and the run.
                    sendMsgView.post(new Runnable() {
                        @Override
                        public void run() {
                            if (sendMsgView != null) {
                                sendMsgView.setMuteView(true);
                                String timeText = formatMuteDuration(seconds);
                                sendMsgView.setMuteViewStyle(timeText, R.color.live_light_gray, R.drawable.live_xml_voice_input_corner);
                            }
                        }
                    });
                }
            }

            @Override
            public void onFinish() {
                if (sendMsgView != null) {
                    sendMsgView.post(new Runnable() {
                        @Override
                        public void run() {
                            if (sendMsgView != null) {
                                sendMsgView.setMuteView(false);
                            }
                        }
                    });
                }
            }
        });

        // Shows any mute already running at once instead of waiting for the first tick; zero
        // seconds means no mute and leaves the view untouched.
        int remainSeconds = voiceMuteState.getSecondsLeft();
        if (remainSeconds != 0 && sendMsgView != null) {
            sendMsgView.setMuteView(true);
            String timeText = formatMuteDuration(remainSeconds);
            sendMsgView.setMuteViewStyle(timeText, R.color.live_light_gray, R.drawable.live_xml_voice_input_corner);
        }
    }

    /**
     * Detaches the countdown listener but keeps the state object, so refreshMuteState can still
     * read the seconds left.
     */
    private void clearVoiceMute() {
        if (voiceMuteState != null) {
            voiceMuteState.setListener(null);
        }
    }

    private void registerEmoticon() {
        // The emoticon view reports its analytics through this object's trackEvent.
        EmoticonView emoticonView = new EmoticonView(context);
        emoticonView.setBiCallback(this);
        if (sendMsgView != null) {
            sendMsgView.registerChatEmojiView(emoticonView);
        }
    }

    @Override
    public void trackEvent(String eventId, HashMap<String, String> params) {
        if (TextUtils.equals(eventId, TrackingKeys3.Companion.getTypeKey())) {
            params.put(TrackingKeys3.Companion.getGroupIdKey(), String.valueOf(groupId));
        }

        BiEventBuilder.getInstance().begin(context, eventId).addParams(params).commit();
    }

    /**
     * Rebuilds the panel entries on each call: picture and take photo always come first, then
     * mobile live, mic and feedback when allowed. Outside the group domain picture stays
     * supported, and the camera always shares the picture flag.
     */
    private void setupChatPanel() {
        panelTitles.clear();
        panelIcons.clear();
        boolean isSupportPicture = true;
        boolean isAllowMic;
        boolean isSupportMobileLive = false;
        boolean isShowMobileLive = false;
        if (domain == MessageVo.DOMAIN.Group.getValue()) {
            isSupportPicture = GroupServiceImpl.INSTANCE.hasPower(groupId, 64);
        }
        isAllowMic = GroupServiceImpl.INSTANCE.hasPower(groupId, 91);
        boolean isSupportShowFeedback = GroupServiceImpl.INSTANCE.hasShowPower(groupId, 4);

        panelTitles.add(R.string.live_panel_picture);
        panelIcons.add(R.drawable.live_btn_select_picture_selector);

        panelTitles.add(R.string.live_panel_take_photo);
        panelIcons.add(R.drawable.live_btn_takephoto_selector);

        if (domain == MessageVo.DOMAIN.Group.getValue()) {
            // A manager rank together with power 29 is needed for mobile live. A group admin also
            // needs the input to be visible and gets the entry shown but not supported; a
            // non-admin with both gets it shown and supported.
            boolean isMaster = isManagerRank(GroupIdentityCache.INSTANCE.getUserRank(groupId, UserManager.getInstance().getCurrentUid()));
            boolean isPermissionCreateRoom = GroupServiceImpl.INSTANCE.hasPower(groupId, 29);

            if (isGroupAdmin) {
                if (!isInputHidden && isMaster && isPermissionCreateRoom) {
                    isShowMobileLive = true;
                    isSupportMobileLive = false;
                }
            } else {
                if (isMaster && isPermissionCreateRoom) {
                    isShowMobileLive = true;
                    isSupportMobileLive = true;
                }
            }

            if (isShowMobileLive) {
                panelTitles.add(R.string.live_panel_mobile_live);
                panelIcons.add(R.drawable.live_btn_mobile_live_selector);
            }
        }

        // The mic entry is left out in live mode and outside the group domain even when power 91
        // allows the mic; the allow flag is still passed to the panel below.
        if (!isLiveMode && domain == MessageVo.DOMAIN.Group.getValue() && isAllowMic) {
            panelTitles.add(R.string.live_panel_on_wheat);
            panelIcons.add(R.drawable.live_btn_on_wheat_selector);
        }
        if (isSupportShowFeedback) {
            panelTitles.add(R.string.live_panel_feed_back);
            panelIcons.add(R.drawable.live_btn_trouble_feedback_selector);
        }

        // The panel view is created and wired only on the first call; later calls update it
        // through the setters and updateChatPanel.
        if (chatPanel == null) {
            chatPanel = new ChatPanelView(context, panelTitles, panelIcons);
            sendMsgView.registerChatPanelView(chatPanel, true);
            chatPanel.setChatPanelListener(chatPanelListener);
        }
        chatPanel.setIsSupportPicture(isSupportPicture);
        chatPanel.setIsSupportCamera(isSupportPicture);
        chatPanel.setIsAllowMic(isAllowMic);
        chatPanel.setIsSupportShowFeedback(isSupportShowFeedback);
        chatPanel.setShowMobileLive(isShowMobileLive);
        chatPanel.setIsSupportMobileLive(isSupportMobileLive);
        chatPanel.updateChatPanel();
    }

    public void sendFlower(int flowerCount) {
        // The flower path is used only when props are not allowed; the count argument is not
        // passed on, the presenter sends on its own.
        if (flowerView != null && flowerView.getPresenter() != null && !isAllowShowProps) {
            flowerView.getPresenter().sendFlower();
        }
    }

    public void setMicAllowed(boolean chatAllowed) {
        // Changes only the mic flag on the existing panel; before init there is no panel and the
        // call does nothing.
        if (chatPanel != null) {
            chatPanel.setIsAllowMic(chatAllowed);
            chatPanel.updateChatPanel();
        }
    }

    public void setPickerContext(Object pickerContext) {
        this.pickerContext = pickerContext;
    }

    public void onFlowerClick() {
        // With no usable flower presenter, or when props are allowed, the tap falls back to
        // fetchFlowerCount, which only updates the props red dot.
        if (flowerView != null && flowerView.getPresenter() != null && !isAllowShowProps) {
            flowerView.getPresenter().init();
        } else {
            fetchFlowerCount();
        }
    }

    private void openPicturePicker() {
        // The picker opens only after storage permission is granted, in multi-select mode with
        // camera, no crop and at most 9 images; a denial does nothing.
        requestStoragePermission(context, new PermissionListener() {
            @Override
            public void permissionGranted() {
                if (SendMsgControl.this.pickerContext == null) {
                    SendMsgControl.this.pickerContext = SendMsgControl.this.context;
                }

                ImagePickerConfig.ImagePickerConfigBuilder builder = new ImagePickerConfig.ImagePickerConfigBuilder();

                ImagePickerConfig config = builder.setShowCamera(true)
                        .setSingleMode(false)
                        .setCrop(false)
                        .setMaxCount(9)
                        .setTitle(SendMsgControl.this.context.getString(R.string.cc_core_select_image_title))
                        .setSubmitText(SendMsgControl.this.context.getString(R.string.cc_pubres_action_send))
                        .build();

                ImagePicker.getInstance().pick(
                        SendMsgControl.this.context,
                        config,
                        imagePickCallback);
            }

            @Override
            public void permissionDenied() {

            }
        });
    }

    /**
     * Asks for camera, phone state and audio together; only a grant reaches the listener through
     * onLivePermissionGranted, a denial is only logged.
     */
    private void requestLivePermission() {
        Logger4.debug("requestPicturePermission", "requestPicturePermission");
        PermissionItem permissionItem = new PermissionItem(Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECORD_AUDIO);
        permissionItem
                .settingText(context.getString(R.string.cc_core_permission_setting_text))
                .needGotoSetting(true)
                .deniedMessage(context.getString(R.string.cc_core_permission_start_live_deny_message))
                .deniedButton(context.getString(R.string.cc_core_permission_cancel));

        PermissionRequester.getInstance(context)
                .requestPermission(permissionItem, new PermissionCallback2() {

                    @Override
                    public void permissionGranted() {
                        Logger4.debug("requestPicturePermission","permissionGranted");

                        if (sendMsgListener != null) {
                            sendMsgListener.onLivePermissionGranted();
                        }
                    }

                    @Override
                    public void permissionDenied() {
                        Logger4.debug("requestPicturePermission","permissionDenied");
                    }
                });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles only request code 10 with RESULT_OK and data; the extras become an AtElement
        // inserted into the input, with user id 0 when the extra is missing.
        if (resultCode == Activity.RESULT_OK && requestCode == 10 && data != null) {
            AtElement atElement = new AtElement();
            atElement.setUserId(data.getIntExtra("at_user_id", 0));
            atElement.setUserName(data.getStringExtra("at_user_name"));
            atElement.setNickName(data.getStringExtra("at_nick_name"));
            atElement.setgNickName(data.getStringExtra("at_gnick_name"));
            if (sendMsgView != null) {
                sendMsgView.addAtToEditText(atElement, 1);
            }
        }
    }

    /**
     * Sends each picked image in list order with the same original flag, skipping null items and
     * items without a path; a null list sends nothing.
     */
    private void sendPickedImages(List<ImageItem> images,boolean isOri) {
        if (images == null) {
            return;
        }
        for (ImageItem item : images) {
            if (item != null && !TextUtils.isEmpty(item.path)) {
                sendImageByPath(item.path,isOri);
            }
        }
    }

    /**
     * An empty path is dropped; without a send listener the image is only logged and lost.
     */
    private void sendImageByPath(String path,boolean isOriginalPic) {
        if (TextUtils.isEmpty(path)) {
            return;
        }

        if (sendMsgListener != null) {
            sendMsgListener.onSendImageMessage(path,isOriginalPic);
        } else {
            Logger4.debug("sendMsgImage", "sendMsgImage by path failed because of empty data or null of onSendMsgListener");
        }
    }

    private void trackSendPicClick() {
        AnalyticsTracker.reportEvent(context, "click_chat_toolbar_plus_sendpic", null);
    }

    private void trackCameraClick() {
        AnalyticsTracker.reportEvent(context, "click_chat_toolbar_plus_camera", null);
    }

    public void trackHelpClick() {
        // groupid is stored as the long value, while userid is converted to a string first.
        HashMap<String, Object> params = new HashMap<>();
        params.put("dev_type", "app");
        params.put("groupid", groupId);
        params.put("userid", String.valueOf(UserManager.getInstance().getCurrentUid()));
        AnalyticsTracker.reportEvent(context, "Help_Click", params);
    }

    /**
     * This pairs with registerListeners; the flower condition must stay the same in both. The rooms
     * call this one after init and registerListeners at their end (GroupLiveFragment,
     * GroupChatPanelFragment), so this one hears the group's mute notices and the other lets go.
     */
    public void unregisterListeners() {
        // Starts the flower presenter's listeners under the same condition that registerListeners
        // uses to stop them, and passes muteNotifyListener to requestMute for the current groupId.
        if (flowerView != null && flowerView.getPresenter() != null && !isAllowShowProps) {
            flowerView.getPresenter().registerListeners();
        }
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().requestMute(groupId, muteNotifyListener);
    }

    public void registerListeners() {
        Logger4.debug("flower", " registerListener isAllowShowProps : " + isAllowShowProps);
        // Stops the flower presenter's listeners under the same condition as unregisterListeners,
        // then passes muteNotifyListener to requestMuteAny, which takes no group id.
        if (flowerView != null && flowerView.getPresenter() != null && !isAllowShowProps) {
            flowerView.getPresenter().unregisterListeners();
        }
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().requestMuteAny(muteNotifyListener);
    }

    /**
     * Rebuilds the panel and props first, then resets the input to unmuted and chat allowed, so
     * each overlay below starts from a clean view.
     */
    public void refreshMuteState() {
        setupChatPanel();
        updatePropsState();
        boolean allowSpeech = GroupServiceImpl.INSTANCE.hasPower(groupId, 63);
        boolean allowMic = GroupServiceImpl.INSTANCE.hasPower(groupId, 65);
        boolean allowSendMultimedia;
        if (domain == MessageVo.DOMAIN.Group.getValue()) {
            allowSendMultimedia = GroupServiceImpl.INSTANCE.hasPower(groupId, 64);
        } else {
            allowSendMultimedia = true;
        }

        if (sendMsgView != null) {
            sendMsgView.setMuteView(false);
            sendMsgView.setIsAllowChat(true);
        }

        // Without a login the reset state stays and only the listener is told the power flags.
        if (isLoggedIn()) {

            boolean gagByNeedAllowChatState = false;
            boolean studentLimited = false;
            boolean isTourist = false;
            boolean isChatLimited = false;
            boolean isSchoolTourist = false;

            // 255 stays the identity when no self info or user is known, so neither identity check
            // below treats that case as identity 5.
            short identity = 255;
            GroupSelfInfo groupSelfInfo = GroupServiceImpl.INSTANCE.getSelfInfo(groupId);
            if (groupSelfInfo != null && groupSelfInfo.getUser() != null) {
                identity = groupSelfInfo.getUser().getIdentity();
            }
            GroupVo groupVo = ProxyFactory.getInstance().getGroupService().getGroup(groupId);
            boolean muted = ChatStateService.getInstance().isMuted(groupId);

            // These limits are only worked out when power 63 is missing; with speech allowed,
            // every flag here stays false and only a mute or the emoji check below can apply.
            if (!allowSpeech) {
                ActivityInfo activityInfo = GroupServiceImpl.INSTANCE.getActivityInfo(groupId);
                boolean allowChat = activityInfo != null ? activityInfo.getAllowChat() : false;
                gagByNeedAllowChatState = !allowChat && isGroupAdmin;
                boolean isTouristUser = identity == 5;
                boolean isChatAllowedOfTourist = GroupServiceImpl.INSTANCE.hasPower(groupId, 16);
                isTourist = isTouristUser && !isChatAllowedOfTourist;
                isChatLimited = !isGroupAdmin && groupVo != null && groupVo.isChatLimited();

                if (ProductTypeKt.isSchool(ProductRegistry.INSTANCE.getProductType())) {
                    boolean studentIsOn = GroupServiceImpl.INSTANCE.hasPower(groupId, 32);
                    studentLimited = !studentIsOn;
                    isSchoolTourist = identity == 5;
                }
            }

            // The first matching case wins: mute, then admin-gated chat, then identity 5 without
            // power 16, then the group's chat limit; with none of these, a missing power 65 only
            // blocks the emoji send.
            if (muted) {
                String muteTime;
                // A member mute flag means the forever text; otherwise the countdown's seconds are
                // formatted, or the text is empty when no countdown exists.
                if (ChatStateService.getInstance().isMemberMuted(groupId)) {
                    muteTime = context.getString(R.string.live_blacklist_speaker_forbid_forever_simple);
                } else {
                    muteTime = voiceMuteState != null ? formatMuteDuration(voiceMuteState.getSecondsLeft()) : "";
                }
                if (sendMsgView != null) {
                    sendMsgView.setMuteView(true);
                    sendMsgView.setMuteViewStyle(muteTime, R.color.live_light_gray, R.drawable.live_xml_voice_input_corner);
                }
            } else if (gagByNeedAllowChatState) {
                if (sendMsgView != null) {
                    sendMsgView.setMuteView(true);
                    sendMsgView.setMuteViewStyle(context.getResources().getString(R.string.live_disallow_chat),
                            R.color.cc_black_color3,
                            R.drawable.live_xml_edittext_corner_disable);
                }
            } else if (isTourist) {
                if (sendMsgView != null) {
                    sendMsgView.setMuteView(true);
                    sendMsgView.setMuteViewStyle(context.getString(R.string.live_group_chat_guest_limited),
                            R.color.cc_black_color3,
                            R.drawable.live_xml_edittext_corner_disable);
                }
            } else if (isChatLimited) {
                if (sendMsgView != null) {
                    sendMsgView.setMuteView(true);
                    sendMsgView.setMuteViewStyle(getMuteTip(groupVo),
                            R.color.cc_black_color3,
                            R.drawable.live_xml_edittext_corner_disable);
                }
            } else {
                if (!allowMic) {
                    sendMsgView.setMuteSendEmojiView(true);
                }
            }

            // In the school product these checks run after the chain above and overwrite its
            // overlay; when both apply, the identity-5 text is the one left showing.
            if (ProductTypeKt.isSchool(ProductRegistry.INSTANCE.getProductType())) {
                if (studentLimited) {
                    if (sendMsgView != null) {
                        sendMsgView.setMuteView(true);
                        sendMsgView.setMuteViewStyle(context.getString(R.string.live_group_student_chat_limited),
                                R.color.cc_black_color3,
                                R.drawable.live_xml_edittext_corner_disable);
                    }
                }
                if (isSchoolTourist) {
                    if (sendMsgView != null) {
                        sendMsgView.setMuteView(true);
                        sendMsgView.setMuteViewStyle(context.getString(R.string.live_group_chat_guest_limited),
                                R.color.cc_black_color3,
                                R.drawable.live_xml_edittext_corner_disable);
                    }
                }
            }
        }

        // Called whether or not the user is logged in: mic is power 65, chat is power 63 or 65,
        // and pictures follow power 64 in the group domain and are always allowed elsewhere.
        if (sendMsgListener != null) {
            sendMsgListener.onMuteStateChanged(allowMic,
                    allowSpeech || allowMic,
                    allowSendMultimedia);
        }
    }

    /**
     * Props are shown only when the power check passes, the product is RALNOTOR, and chat is
     * enabled. A missing ChatConfig counts as enabled.
     */
    private void updatePropsState() {
        isAllowShowProps = GroupServiceImpl.INSTANCE.hasPower(groupId, 108);

        ChatConfig chatConfig = ServiceLocator2.getInstance().getService(ChatConfig.class);
        boolean isChatEnabled = chatConfig != null ? chatConfig.isChatEnabled() : true;

        isAllowShowProps = ProductRegistry.INSTANCE.getProductType() == ProductType.RALNOTOR && isAllowShowProps && isChatEnabled;
        // The allow flag is computed even without a view, so flower and panel checks still read a
        // current value.
        if (sendMsgView == null) {
            return;
        }

        // Hidden input wins over everything: both containers are hidden and no props or flower
        // setup happens.
        if (isInputHidden) {
            sendMsgView.hidePropsContainer();
            sendMsgView.hideVoiceContainer();
            return;
        }

        if (isLiveMode) {
            sendMsgView.showPropsContainer();
            // The flag passed is the inverse of the allow flag, so the props content shows only
            // when props are not allowed.
            sendMsgView.setPropsShowContent(!isAllowShowProps);

            if (isAllowShowProps) {
                sendMsgView.setPropsGiftEnable(isGroupAdmin);
                // Each call replaces the click listener; the listener and FastClickChecker guards
                // keep a fast double tap from opening gifts twice.
                sendMsgView.getPropsGiftContainer().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (sendMsgListener != null && !FastClickChecker.isFastClick()) {
                            sendMsgListener.onGiftClicked();
                        }
                    }
                });
                if (flowerView != null) {
                    flowerView.getPresenter().registerListeners();
                }
            } else if (flowerView == null) {
                // The flower view is built once, when props are not allowed and none exists yet,
                // and starts with a count of 0 and its presenter's listeners stopped.
                flowerView = new FlowerView(context, (int) groupId);
                flowerView.setOnAddGroupListener(addGroupListener);
                sendMsgView.getFlowerContainer().addView(flowerView);
                flowerView.getPresenter().unregisterListeners();
                flowerView.setFlowerCountValue(0);
            }

            sendMsgView.hideVoiceContainer();
        } else {
            sendMsgView.showVoiceContainer();
            sendMsgView.hidePropsContainer();
        }
    }

    public interface OnSendMsgListener {
        void onSendVoice(byte[] audioData);
        void onSendImageMessage(String source,boolean isOriginalPic);
        void onGiftClicked();
        void onLivePermissionGranted();
        void onPanelOpened();
        void onPanelClicked();
        void onMuteStateChanged(boolean micSuccess, boolean chatSuccess, boolean pictureSuccess);
    }

    private boolean isLoggedIn() {
        return UserManager.getInstance().hasLoginToken();
    }

    /**
     * Static so a pending request holds no hidden reference to the control; the weak reference
     * lets a destroyed control be collected, and then the result is dropped.
     */
    static class FlowerCountCallback implements ResultCallback<Integer> {
        private WeakReference<SendMsgControl> controlRef = null;

        public FlowerCountCallback(SendMsgControl control) {
            controlRef = new WeakReference<>(control);
        }

        @Override
        public void onSuccess(Integer result) {
            updateFlowerCount(result);
        }

        @Override
        public void onFailure(Integer code, String message) {
            Logger4.debug("请求献花数量失败 result = " + code + ", resultMsg = " + message);
        }

        public void updateFlowerCount(Integer count) {
            SendMsgControl control = controlRef.get();
            if (control == null) {
                return;
            }

            Logger4.debug("请求献花数量成功 result = " + count);

            if (control.sendMsgView != null) {
                // The red dot shows only for a count above zero; a count of 0 hides it.
                control.sendMsgView.setPropsRedDotVisible(count > 0);
            }
        }
    }

    /**
     * The group id is narrowed to int for the flower API.
     */
    public void fetchFlowerCount() {
        ProxyFactory.getInstance().getFlowerApi().loadFlowerCount((int) groupId, new FlowerCountCallback(SendMsgControl.this));

    }

    public void setPropsRedDot(boolean isVisible) {
        if (sendMsgView != null) {
            sendMsgView.setPropsRedDotVisible(isVisible);
        }
    }

    public boolean isChatEnabled() {
        return this.chatEnabled;
    }

    public void setChatEnabled(boolean enabled) {
        this.chatEnabled = enabled;
    }

    /**
     * A time window is shown only when the begin is 0 or more and the end lies from 1 to 1439
     * minutes; a null group gives an empty text, and other ranges give the generic limit text.
     */
    private String getMuteTip(GroupVo groupVo) {
        if (groupVo == null) {
            return "";
        }
        String tip;
        if (groupVo.getChatBegin() >= 0 && groupVo.getChatEnd() > 0 && groupVo.getChatEnd() < 1440) {
            tip = buildMuteTimeRange(groupVo.getChatBegin(), groupVo.getChatEnd());
        } else {
            tip = context.getResources().getString(R.string.live_group_chat_limited);
        }
        return tip;
    }

    /**
     * The first 11 characters of the local time text for now are kept as a day prefix and joined
     * with each clock time, converted by convertMinuteStringFromShanghai, and the first 11
     * characters are cut off again so only the rest is shown. Any exception falls back to the raw
     * clock times.
     */
    private String buildMuteTimeRange(int beg, int end) {
        String range = "";
        try {
            String hourMinute;
            String dayStr = DateTimeUtils.toLocalMinuteFromMillis(new Date().getTime());
            dayStr = dayStr.substring(0, 11);
            hourMinute = dayStr + formatClock(beg);
            String startStr = DateTimeUtils.convertMinuteStringFromShanghai(hourMinute);
            hourMinute = dayStr + formatClock(end);
            String endStr = DateTimeUtils.convertMinuteStringFromShanghai(hourMinute);

            startStr = startStr.substring(11, startStr.length());
            endStr = endStr.substring(11, endStr.length());
            range = context.getResources().getString(R.string.live_group_mute_tips, startStr, endStr);
        } catch (Exception e) {
            range = context.getResources().getString(R.string.live_group_mute_tips, formatClock(beg), formatClock(end));
        }

        return range;
    }

    /**
     * Minutes of the day to a two-digit clock: 90 becomes 01:30, 5 becomes 00:05, and 0 or less
     * gives 00:00.
     */
    private String formatClock(int minute) {
        if (minute <= 0) {
            return "00:00";
        }

        String hour = String.valueOf(minute / 60);
        if (hour.length() < 2) {
            hour = "0" + hour;
        }
        String min = String.valueOf(minute % 60);
        if (min.length() < 2) {
            min = "0" + min;
        }

        return hour + ":" + min;
    }

    /**
     * Passes both the grant and the denial on to the given listener, unlike requestLivePermission,
     * which keeps the denial to itself.
     */
    private void requestStoragePermission(Context context, final PermissionListener listener) {
        Logger4.debug("requestPicturePermission", "requestPicturePermission");
        PermissionItem permissionItem = new PermissionItem(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        permissionItem
                .settingText(context.getString(R.string.cc_core_permission_setting_text))
                .needGotoSetting(true)
                .deniedMessage(context.getString(R.string.cc_core_permission_picture_deny_message))
                .deniedButton(context.getString(R.string.cc_core_permission_cancel));

        PermissionRequester.getInstance(context)
                .requestPermission(permissionItem, new PermissionCallback2() {
                    @Override
                    public void permissionGranted() {
                        Logger4.debug("requestPicturePermission", "permissionGranted");
                        listener.permissionGranted();
                    }

                    @Override
                    public void permissionDenied() {
                        Logger4.debug("requestPicturePermission", "permissionDenied");
                        listener.permissionDenied();
                    }
                });
    }

    private void openLogin() {
        UserManager.getInstance().login(context, false, null);
    }

    /**
     * Assumes init has run, since sendMsgView and chatPanel are dereferenced without null checks.
     * The listeners are cleared first so no callback reaches the caller during teardown, and the
     * countdown is detached last.
     */
    public void destroy() {
        setMicListener(null);
        setAddGroupListener(null);
        setSendMsgListener(null);
        setLiveEventListener(null);
        if (flowerView != null) {
            flowerView.setOnAddGroupListener(null);
            flowerView = null;
        }

        sendMsgView.destroy();
        sendMsgView = null;
        chatPanel.setChatPanelListener(null);
        chatPanel = null;

        clearVoiceMute();
    }

    private String formatMuteDuration(int remainSeconds) {
        int hour = 0;
        int minute = 0;
        int hourRemainder = 0;
        // An hour is counted when the seconds are an exact multiple of 3600 or lie in the last
        // minute before the next hour: 3600 gives 1 and 0 remaining, 3540 gives (3540+60)/3600 = 1
        // with -60 remaining, and 3539 gives 0.
        hour = remainSeconds % SECONDS_PER_HOUR == 0 ? remainSeconds/SECONDS_PER_HOUR : (remainSeconds+SECONDS_PER_MINUTE)/SECONDS_PER_HOUR;
        hourRemainder = remainSeconds - hour*SECONDS_PER_HOUR;
        // Remaining seconds round up to whole minutes and a non-positive remainder gives 0: 3700
        // gives hour 1 and remainder 100, and (100+60)/60 is 2 minutes; 90 gives 0 hours and
        // (90+60)/60 = 2 minutes.
        minute = hourRemainder > 0 ? hourRemainder % SECONDS_PER_MINUTE == 0 ? hourRemainder/SECONDS_PER_MINUTE : (hourRemainder + SECONDS_PER_MINUTE)/SECONDS_PER_MINUTE : 0;
        // A result of zero in both parts, such as 0 seconds, is shown as 1 minute, so the text is
        // never empty for a zero input.
        minute = hour==0 && minute==0 ? 1 : minute;

        if (hour > 0 && minute == 0) {
            return context.getString(R.string.live_blacklist_speaker_forbid_hour_rest,String.valueOf(hour));
        } else if (minute > 0 && hour == 0) {
            return context.getString(R.string.live_blacklist_speaker_forbid_minute_rest,String.valueOf(minute));
        } else if (hour > 0 && minute > 0) {
            return context.getString(R.string.live_blacklist_speaker_forbid_hour_minute_rest,String.valueOf(hour),String.valueOf(minute));
        }

        return "";
    }

    /** Ranks 1 to 4 are the group's managers (as ChatAdapter.isManager counts them). */
    private static boolean isManagerRank(int rank) {
        return rank >= 1 && rank <= 4;
    }

    // The live room's state, pushed in by GroupLiveFragment as it changes.
    private boolean isGroupActive;
    private boolean isInteractive;
    private boolean isVideoEnabled;
    private int selectedIndex = -1;

    /**
     * Only stored; none of the methods here read this state back.
     */
    public void setGroupActive(boolean groupActive) {
        isGroupActive = groupActive;
    }

    public void setInteractive(boolean interactive) {
        isInteractive = interactive;
    }

    public void setVideoEnabled(boolean videoEnabled) {
        isVideoEnabled = videoEnabled;
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    /** A closed drawer or a collapsed bar takes the input panel and keyboard down with it. */
    public void setDrawerOpen(boolean open) {
        if (!open && sendMsgView != null) {
            sendMsgView.hidePanelAndKeyboard();
        }
    }

    /**
     * Expanding and collapsing the bar behaves like opening and closing the drawer.
     */
    public void setExpanded(boolean expanded) {
        setDrawerOpen(expanded);
    }

    public void onLiveSwitched() {
        refreshState();
    }

    /**
     * Switches to live mode and rebuilds the props and panel, so the voice container gives way to
     * props and the mic entry is dropped.
     */
    public void showLecturerLive() {
        setLiveMode(true);
        refreshState();
    }

    /**
     * The int id is widened to long, stored, and then the props and panel are rebuilt for the new
     * group.
     */
    public void reload(int groupId) {
        setGroupId(groupId);
        refreshState();
    }
}
