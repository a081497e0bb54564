/*
 * Shows a profile detail page for one target user, passed in through start(), with account name,
 * nickname, an editable remark, a report entry and a live-alert reminder switch. onCreate binds
 * the views and then starts three independent asynchronous loads: follow info, a listener for
 * user-info change events, and the person card that decides the reminder switch. The openLiveAlert
 * and isFollowRelation fields are shared by the card callback, the enable and disable callbacks
 * and the observer update, and every one of them redraws the switch through updateRemindView.
 * Reminder changes are broadcast on the group proxy's remind observable, which other pages showing
 * the same target user can pick up. Report choices come from a report-type JSON kept in user
 * preferences and are sent to the person proxy together with the source group id.
 */
package com.quavivik.ralnotor.personal.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.quavivik.ralnotor.account.notify.ListenerPriority;
import com.quavivik.ralnotor.business.person.object.PersonCardVo;
import com.quavivik.ralnotor.business.person.object.ReportTypeItem;
import com.quavivik.ralnotor.business.person.object.ReportTypeVo;
import com.quavivik.ralnotor.business.tgroup.object.UserRemindNotify;
import com.quavivik.ralnotor.core.base.SlideActivity;
import com.quavivik.ralnotor.model.business.FollowUserInfo;
import com.quavivik.ralnotor.model.personal.ClassToRemindVo;
import com.quavivik.ralnotor.personal.R;
import com.quavivik.ralnotor.widget.BottomItemDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import app.proto.DeviceInfo5;
import app.proto.ActivityNavigator;
import app.proto.Startable;
import app.proto.DialogHelper;
import app.proto.Logger4;
import app.proto.ListenerRegistry4;
import app.proto.PrioritizedListener;
import app.proto.ChangeNotifyObservable;
import app.proto.MessageDbManager;
import app.proto.ResultCallback;
import app.proto.NameFormatter;
import app.proto.ServiceLocator2;
import app.proto.ProxyFactory;
import app.proto.UserManager;
import app.proto.AccountDataManager;
import app.proto.CallbackWrapper;
import app.proto.AnalyticsTracker;
import app.proto.BiEventBuilder;
import app.proto.BoxNavigator;
import app.proto.ToastUtils;
import app.proto.UserPreferences;
import app.proto.PersonConstants;

/**
 * 个人信息详情Activity
 */

public class UserInfoMoreActivity extends SlideActivity implements View.OnClickListener, Observer {

    private final String TAG = "UserInfoMoreActivity";

    /**
     * Server error code whose message is shown to the user as-is when the person card fails to
     * load; every other failure code shows the generic network tip instead.
     */
    private static final int NOT_FOUND_ERROR_CODE = -40402;

    private View backView;
    private View searchView;
    private TextView titleView;

    private TextView userNameView;
    private TextView nickNameView;
    private TextView remarkNameView;
    private View remarkItemView;

    private View reportItemView;

    /**
     * Read from the "target_user_id" extra, and -1 when that extra is absent; start() only
     * launches this page for ids above 0.
     */
    private int targetUserId;

    /**
     * A value above 0 marks a group-chat origin and 0 a private chat; it feeds the chatType of the
     * tracking events and is sent as the room id with a report.
     */
    private int sourceGroupId;

    private FollowUserInfo followUserInfo;

    /**
     * Report labels built lazily on the first opening of the report dialog and reused afterwards,
     * with the cancel label always appended as the last entry.
     */
    private String[] reportItemNames;

    private BottomItemDialog reportDialog;
    private List<ReportTypeItem> reportTypeItems;

    private Dialog progressDialog;

    //已关注状态
    private final int statusFollowing = 1;

    //未关注状态
    private final int statusNone = 0;

    //别人关注你
    private final int statusFollowed = 1;

    //互相关注
    private final int statusMutual = 2;

    //你关注别人
    private final int statusMutualFollow = 3;

    /**
     * Current reminder state for the target user. It is rewritten by the person card, by enable or
     * disable success, and by observer updates for the same user id.
     */
    private boolean openLiveAlert;
    /**
     * True only when the card's relation status passes isMutualStatus; while false the reminder
     * container stays hidden whatever openLiveAlert holds.
     */
    private boolean isFollowRelation;
    private ImageView switchRemindView;
    private View switchRemindContainer;

    /**
     * 启动当前Activity
     *
     * @param context       上下文对象
     * @param targetUserId  目标用户id
     * @param sourceGroupId 源来自哪个群组
     */
    public static void start(Context context, int targetUserId, int sourceGroupId) {
        // Ids of 0 or below are ignored silently, so no page is opened for them.
        if (targetUserId > 0) {
            Intent intent = new Intent(context, UserInfoMoreActivity.class);
            intent.putExtra("target_user_id", targetUserId);
            intent.putExtra(PersonConstants.GROUP_ID_EXTRA_KEY, sourceGroupId);

            context.startActivity(intent);
            // The open animation needs an Activity, so a non-Activity context starts the page
            // without it.
            if (context instanceof Activity) {
                ActivityNavigator.applyOpenAnimation((Activity) context);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cc_personal_activity_user_info_more);

        targetUserId = getIntent().getIntExtra("target_user_id", -1);
        sourceGroupId = getIntent().getIntExtra(PersonConstants.GROUP_ID_EXTRA_KEY, 0);

        // Views are bound before any load starts, because the load callbacks write into these
        // views.
        initViews();

        loadFollowUserInfo(targetUserId);

        registerListener();

        loadPersonCard();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterListener();
        ProxyFactory.getInstance().getGroupProxy().getRemindObservable().deleteObserver(this);
    }

    private void loadPersonCard() {
        String token = "";
        if (UserManager.getInstance().isLoggedIn()) {
            token = AccountDataManager.getInstance().getAccessToken();  //请求token
        }
        // An empty token is sent when the user is logged out, so the card still loads for
        // anonymous viewers.
        ProxyFactory.getInstance().getPersonProxy().getPersonCard(token, targetUserId, CallbackWrapper.wrap(new ResultCallback<PersonCardVo>() {
            @Override
            public void onSuccess(PersonCardVo o) {
                handleResult(o);
            }

            public void handleResult(PersonCardVo data) {
                // A null card is dropped here, so the reminder switch keeps whatever the layout
                // showed before.
                if (data != null) {
                    showPersonCard(data);
                }
            }

            @Override
            public void onFailure(Integer errorCode, String msg) {
                if (errorCode == NOT_FOUND_ERROR_CODE) {
                    ToastUtils.makeText(UserInfoMoreActivity.this, msg, Toast.LENGTH_SHORT).show();
                } else {
                    ToastUtils.makeText(UserInfoMoreActivity.this, getString(R.string.cc_pubres_network_error_tip), Toast.LENGTH_SHORT).show();
                }
            }
        }));
    }

    private void showPersonCard(PersonCardVo personCardVo) {
        if (personCardVo != null) {
            // Relation status 1 or 3 shows the switch and takes its on/off state from the card;
            // any other value, for example 0 or 2, hides the switch and forces the alert off.
            if (isMutualStatus(personCardVo.getRelationStatus())) {
                isFollowRelation = true;
                if (personCardVo.isOpenLiveAlert()) {
                    openLiveAlert = true;
                } else {
                    openLiveAlert = false;
                }
            } else {
                isFollowRelation = false;
                openLiveAlert = false;
            }
        }

        // Runs even for a null card, in which case the switch is redrawn from the current field
        // values.
        updateRemindView(isFollowRelation, openLiveAlert);
    }

    private boolean isMutualStatus(int relationStatus) {
        return relationStatus == statusFollowed || relationStatus == statusMutualFollow;
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.image_back) {
            // 返回
            closePage();
        } else if (viewId == R.id.item_remark_name) {
            // 备注名
            BiEventBuilder.getInstance().begin(this, "memoname").addParam("userid", String.valueOf(UserManager.getInstance().getCurrentUid())).commit();
            openRemarkEdit();
        } else if (viewId == R.id.item_report) {
            //举报
            if (UserManager.getInstance().isLoggedIn()) {
                showReportDialog();
                // 打点
                String chatType = sourceGroupId > 0 ? "group_chat" : "private_chat";
                trackTipOffClick(UserManager.getInstance().getCurrentUid(), targetUserId, chatType);
            } else {
                UserManager.getInstance().login(this, false, null);
            }
        } else if (viewId == R.id.ivSwitchRemind) {
            toggleRemind();
        }
    }

    private void toggleRemind() {
        // Without any network connection the toggle stops early, so no request is made and no
        // event is tracked.
        if (!DeviceInfo5.hasAnyNetworkConnection(this)) {
            ToastUtils.makeText(this, getString(R.string.cc_pubres_load_net_error), Toast.LENGTH_SHORT).show();
            return;
        }

        int userId = UserManager.getInstance().getCurrentUid();

        // The choice follows the local flag rather than the switch image. The tracking event fires
        // right away with the requested action, before the server has answered.
        if (openLiveAlert) {
            disableRemind();
            trackRemindSetting("off", userId, targetUserId);
        } else {
            enableRemind();
            trackRemindSetting("on", userId, targetUserId);
        }
    }

    private void enableRemind() {
        String token = "";
        if (UserManager.getInstance().isLoggedIn()) {
            token = AccountDataManager.getInstance().getAccessToken();
        }

        ProxyFactory.getInstance().getPersonProxy().enableLiveAlert(token, targetUserId, CallbackWrapper.wrap(new ResultCallback<ClassToRemindVo>() {
            @Override
            public void onSuccess(ClassToRemindVo o) {
                handleResult(o);
            }

            public void handleResult(ClassToRemindVo data) {
                // openLiveAlert changes only when the response reports success, so a rejected
                // request leaves both the switch and the flag as they were.
                if (data.isSuccess()) {
                    openLiveAlert = true;
                    updateRemindView(isFollowRelation, openLiveAlert);
                    notifyRemindChanged();
                }
            }

            @Override
            public void onFailure(Integer errorCode, String msg) {
                // Failures with an empty message are silent and the switch keeps its old state.
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtils.makeText(UserInfoMoreActivity.this, msg, Toast.LENGTH_SHORT).show();
                }
            }
        }));
    }

    private void disableRemind() {
        String token = "";
        if (UserManager.getInstance().isLoggedIn()) {
            token = AccountDataManager.getInstance().getAccessToken();
        }

        ProxyFactory.getInstance().getPersonProxy().disableLiveAlert(token, targetUserId, CallbackWrapper.wrap(new ResultCallback<ClassToRemindVo>() {
            @Override
            public void onSuccess(ClassToRemindVo o) {
                handleResult(o);
            }

            public void handleResult(ClassToRemindVo data) {
                // Mirror of enableRemind: on success the flag turns false, the switch is redrawn
                // and the change is broadcast.
                if (data.isSuccess()) {
                    openLiveAlert = false;
                    updateRemindView(isFollowRelation, openLiveAlert);
                    notifyRemindChanged();
                }
            }

            @Override
            public void onFailure(Integer errorCode, String msg) {
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtils.makeText(UserInfoMoreActivity.this, msg, Toast.LENGTH_SHORT).show();
                }
            }
        }));
    }

    /**
     * Centralizes the switch drawing: a non-follow relation hides the whole container, otherwise
     * the image shows on or off.
     */
    private void updateRemindView(boolean isFollow, boolean isOpenLiveAlert) {
        if (isFollow) {
            switchRemindContainer.setVisibility(View.VISIBLE);
            if (isOpenLiveAlert) {
                switchRemindView.setImageResource(R.drawable.cc_pubres_switch_on);
            } else {
                switchRemindView.setImageResource(R.drawable.cc_pubres_switch_off);
            }
        } else {
            switchRemindContainer.setVisibility(View.GONE);
        }
    }

    private void notifyRemindChanged() {
        // The page removes itself before notifying so it does not receive its own broadcast.
        // Re-adding it afterwards is also the only place where this page subscribes, so update()
        // only starts receiving events after this has run once.
        ProxyFactory.getInstance().getGroupProxy().getRemindObservable().deleteObserver(this);

        UserRemindNotify remindNotify = new UserRemindNotify();
        remindNotify.setUserId(targetUserId);
        remindNotify.setOpenLiveAlert(openLiveAlert);

        ProxyFactory.getInstance().getGroupProxy().getRemindObservable().notifyObservers(remindNotify);

        ProxyFactory.getInstance().getGroupProxy().getRemindObservable().addObserver(this);
    }

    private void trackRemindSetting(String action, int userId, int followerId) {
        // The map is untyped and mixes String and int values; "followerid" carries the target user
        // id, not the viewer's.
        HashMap params = new HashMap();
        params.put("action", action);
        params.put("userid", userId);
        params.put("followerid", followerId);
        params.put("source", "android");

        AnalyticsTracker.onEvent(this, "ralnotor_playon_notice_setting", params);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 matches the code passed in openRemarkEdit; result code 2 carries the
        // edited remark in "result_text", which is stored on the cached follow info and shown at
        // once.
        if (requestCode == 1 && resultCode == 2) {
            String content = data.getStringExtra("result_text");
            if (followUserInfo != null) {
                followUserInfo.setRemark(content);
            }
            remarkNameView.setText(content);
        }
    }

    /**
     * 初始化view
     */
    private void initViews() {
        backView = findViewById(R.id.image_back);
        backView.setVisibility(View.VISIBLE);

        searchView = findViewById(R.id.search);
        titleView = (TextView) findViewById(R.id.actionbar_title);
        searchView.setVisibility(View.GONE);
        titleView.setText(getString(R.string.cc_personal_title_activity_user_info_more));

        userNameView = (TextView) findViewById(R.id.user_name);
        nickNameView = (TextView) findViewById(R.id.nick_name);
        remarkItemView = findViewById(R.id.item_remark_name);
        remarkNameView = (TextView) findViewById(R.id.remark_name);

        reportItemView = findViewById(R.id.item_report);

        backView.setOnClickListener(this);
        remarkItemView.setOnClickListener(this);

        reportItemView.setOnClickListener(this);

        switchRemindView = (ImageView) findViewById(R.id.ivSwitchRemind);
        switchRemindView.setOnClickListener(this);
        switchRemindContainer = findViewById(R.id.rlSwitchRemind);
    }

    private void loadFollowUserInfo(final int userId) {
        // The follow proxy takes a list, so the single target id is wrapped in a one-element list
        // and only the first result is used.
        List<Integer> followIdList = new ArrayList<>();
        followIdList.add(userId);

        ProxyFactory.getInstance().getFollowProxy().getFollowUserInfos(followIdList, CallbackWrapper.wrap(new ResultCallback<List<FollowUserInfo>>() {
            @Override
            public void onSuccess(List<FollowUserInfo> followUserInfos) {
                handleResult(followUserInfos);
            }

            public void handleResult(List<FollowUserInfo> data) {
                if (data == null || data.size() == 0) {
                    return;
                }

                followUserInfo = data.get(0);

                // The remark returned by the server is replaced by the locally stored alias for
                // this user id.
                String remark = ProxyFactory.getInstance().getUserInfoStore().getAlias(userId);
                followUserInfo.setRemark(remark);

                bindUserInfo(followUserInfo);
            }

            @Override
            public void onFailure(Integer resultCode, String resultMsg) {
                Logger4.d(TAG, "result : " + resultCode + "; resultMsg : " + resultMsg);
            }
        }));
    }

    private void bindUserInfo(FollowUserInfo followUserInfo) {
        if (followUserInfo != null) {
            userNameView.setText(followUserInfo.getAccount());
            nickNameView.setText(followUserInfo.getNickname());

            // The id is cast to int so indexOf compares it against the boxed Integer values of the
            // follow id list; -1 means the user is not followed.
            boolean isInGroup = (MessageDbManager.getRankService().getFollowIds().indexOf((int) followUserInfo.getUserId()) != -1);
            boolean isSelf = (targetUserId == UserManager.getInstance().getCurrentUid());

            // The remark row is shown only for a followed user who is not the viewer while someone
            // is logged in; for example a followed user viewed while logged out hides the row.
            if (isInGroup && !isSelf && UserManager.getInstance().isLoggedIn()) {
                remarkItemView.setVisibility(View.VISIBLE);
                remarkNameView.setText(followUserInfo.getRemark());
            } else {
                remarkItemView.setVisibility(View.GONE);
            }

            // The report row is hidden only on the viewer's own page.
            if (isSelf) {
                reportItemView.setVisibility(View.GONE);
            } else {
                reportItemView.setVisibility(View.VISIBLE);
            }
        }
    }

    // 返回键
    private void closePage() {
        finish();
        // The close animation is applied right after finish() so it replaces the default exit
        // transition.
        ActivityNavigator.applyCloseAnimation(this);
    }

    //region  备注
    private void openRemarkEdit() {
        BoxNavigator boxProvider = ServiceLocator2.getInstance().getService(BoxNavigator.class);
        // Without a registered BoxNavigator service, the tap on the remark row does nothing.
        if (boxProvider != null) {
            boxProvider.openRemarkEdit(this, targetUserId, followUserInfo.getRemark(), 1);
        }
    }

    /**
     * Registered with the lowest priority. On each event it redraws from the cached followUserInfo
     * on the UI thread; before the follow info has loaded that field is null and bindUserInfo
     * ignores it.
     */
    private final PrioritizedListener userInfoListener = new PrioritizedListener(ListenerPriority.LOWEST) {
        @Override
        public void onEvent() {
            super.onEvent();
            UserInfoMoreActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    bindUserInfo(followUserInfo);
                }
            });
        }
    };

    private void registerListener() {
        ListenerRegistry4.getInstance().addPriorityListener(userInfoListener);
    }

    private void unregisterListener() {
        ListenerRegistry4.getInstance().removePriorityListener(userInfoListener);
    }
    //endregion

    private void showReportDialog() {
        // The label and type lists are parsed only while no labels are cached. If the parsed names
        // are empty, reportItemNames stays null and the dialog is still built with those null
        // items.
        if (reportItemNames == null || reportItemNames.length == 0) {
            String reportTypeJsonStr = UserPreferences.getInstance().getReportTypeJson();
            ReportTypeVo reportTypeVo = NameFormatter.parseReportTypes(reportTypeJsonStr);
            List<String> typeNames = NameFormatter.toChineseReportNames(reportTypeVo);
            if (typeNames != null && typeNames.size() > 0) {
                // Appending cancel last makes the labels one longer than the type list; for
                // example three types give labels at positions 0 to 3, where 0 to 2 submit a
                // report and 3 fails the size check below and does nothing.
                typeNames.add(getString(R.string.cc_pubres_action_cancel));
                reportItemNames = typeNames.toArray(new String[typeNames.size()]);
            }
            if (reportTypeVo != null) {
                reportTypeItems = reportTypeVo.getChineseReportTypeList();
            }
        }

        BottomItemDialog.Builder builder = new BottomItemDialog.Builder();
        builder.setContext(this)
                .setTitle(getString(R.string.cc_core_select_accuse_type))
                .setItems(reportItemNames)
                .setLineHeight(8) //分隔符线的高度
                .setLineColor(getResources().getColor(R.color.cc_core_dialog_fengexin_color)) //分隔符线的颜色
                .setOnItemClickListener(new BottomItemDialog.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // Guards against positions without a matching type, which covers the
                        // appended cancel entry.
                        if (reportTypeItems != null && reportTypeItems.size() > position) {
                            //点击事件
                            ReportTypeItem selectItem = reportTypeItems.get(position);
                            submitReport(selectItem.getReportType(), sourceGroupId);
                            String chatType = sourceGroupId > 0 ? "group_chat" : "private_chat";
                            trackTipOffTypeClick(UserManager.getInstance().getCurrentUid(), targetUserId, selectItem.getReportType(), chatType);
                        }
                    }
                });

        reportDialog = builder.build();

        // Clearing the reference on dismiss drops the dismissed dialog; each opening builds a new
        // one.
        reportDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                reportDialog = null;
            }
        });
        reportDialog.show();
    }

    private void submitReport(int reportType, int roomId) {
        String token = "";
        if (UserManager.getInstance().isLoggedIn()) {
            token = AccountDataManager.getInstance().getAccessToken();  //请求token
        }
        // The group id is passed as the room id, with empty strings for the two text arguments.
        ProxyFactory.getInstance().getPersonProxy().report(token, roomId, "", "", reportType, targetUserId, new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean o) {
                handleResult(o);
            }

            public void handleResult(Boolean data) {
                // Only a true result shows the success tip; false shows nothing, and only
                // onFailure reports an error.
                if (data) {
                    showTipDialog(getString(R.string.cc_core_accuse_submit_success));
                }
            }

            @Override
            public void onFailure(Integer result, String msg) {
                ToastUtils.makeText(UserInfoMoreActivity.this, getString(R.string.cc_core_accuse_fail), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 关闭ProgressDialog
     */
    private void dismissProgressDialog() {
        // progressDialog is cleared only after a dismiss, so a dialog that is no longer showing
        // keeps its reference until the next showTipDialog replaces it.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    private void showTipDialog(String msg) {
        // A finishing activity cannot show a dialog, so the tip is dropped.
        if (isFinishing()) {
            return;
        }

        // Any previous tip is closed first, so at most one tip dialog is held in progressDialog.
        dismissProgressDialog();
        // The Startable callbacks are empty, so the tip dialog has no side effects.
        progressDialog = DialogHelper.showTipDialog(this, msg, getString(R.string.common_known), new Startable() {
            @Override
            public void start() {

            }

            @Override
            public void stop() {

            }
        });
    }

    /**
     * 点击举报按钮
     * @param tipOffUserId 点举报人的userId
     * @param tipedOffUserId 被举报人的userId
     * @param source 私聊/群聊
     */
    private void trackTipOffClick(int tipOffUserId, int tipedOffUserId, String source) {
        // Fired when the report row is tapped by a logged-in user, before any type is chosen.
        BiEventBuilder.getInstance().begin(this, "Tip_Off_Click")
                .addParam("dev_type", "android")
                .addParam("source", source)
                .addParam("tip_off_userid", String.valueOf(tipOffUserId))
                .addParam("tiped_off_userid", String.valueOf(tipedOffUserId))
                .commit();
    }

    /**
     * 选择举报类型
     * @param tipOffUserId 举报人的userId
     * @param tipedOffUserId 被举报人的userId
     * @param tipOffType 举报类型
     * @param source 私聊 群聊
     */
    private void trackTipOffTypeClick(int tipOffUserId, int tipedOffUserId, int tipOffType, String source) {
        // Fired right after submitReport starts, so it records the chosen type whatever the server
        // answers.
        BiEventBuilder.getInstance().begin(this, "Tip_Off_Type_Click")
                .addParam("dev_type", "android")
                .addParam("source", source)
                .addParam("tip_off_userid", String.valueOf(tipOffUserId))
                .addParam("tiped_off_userid", String.valueOf(tipedOffUserId))
                .addParam("tip_off_type", String.valueOf(tipOffType))
                .commit();
    }

    @Override
    public void update(Observable observable, Object data) {
        // Only ChangeNotifyObservable sources are handled, and data is cast to UserRemindNotify
        // without a check. Changes for other user ids are ignored, and the current
        // isFollowRelation still decides whether the switch is visible.
        if (observable instanceof ChangeNotifyObservable) {
            UserRemindNotify remindNotify = (UserRemindNotify)data;
            if (remindNotify.getUserId() == targetUserId) {
                openLiveAlert = remindNotify.isOpenLiveAlert();
                updateRemindView(isFollowRelation, openLiveAlert);
            }
        }
    }
}
