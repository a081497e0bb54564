/*
 * Runs a settings screen with sound and vibration toggles and a download-path choice stored in
 * AppPreferences, a shortcut to the system notification settings, and a WeChat reminder section.
 * Creation goes through AspectManager's around advice, and the setup itself is in onCreateBody.
 * Each resume, and each account update from the registered login listener, calls
 * refreshRemindState. That method asks WxAuthApi for the WeChat bind status and, when logged in to
 * WeChat, loads the reminder structure and values from WechatRemindApi. Switch taps edit the
 * shared remindItems list in memory and post the whole list back through saveRemindValues. Users
 * without WeChat login who tap the master switch get a subscribe dialog, which leads to a
 * bind-config request and then either the subscribe flow or a mini program.
 */
package com.quavivik.ralnotor.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavivik.ralnotor.R;
import com.quavivik.ralnotor.account.notify.ListenerPriority;
import com.quavivik.ralnotor.bridge.service.wx.model.WXBindConfigModel;
import com.quavivik.ralnotor.core.base.SlideActivity;
import com.quavivik.ralnotor.module.vo.WechatRemindInfoVO;
import com.quavivik.ralnotor.widget.listener.OnSwipeTouchListener;
import com.quavivik.social.sdk.SocialSDK;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.proto.ProductRegistry;
import app.proto.ProductTypeKt;
import app.proto.WechatRemindApi;
import app.proto.AppPreferences;
import app.proto.ActivityNavigator;
import io.reactivex.functions.Consumer;
import kotlin.Unit;
import app.proto.DeviceInfo5;
import app.proto.ConfirmDialog;
import app.proto.ImageAlertDialog;
import app.proto.ListenerRegistry4;
import app.proto.AccountLoginListener;
import app.proto.ActivityDisposableKt;
import app.proto.AspectManager;
import app.proto.AspectClosure;
import app.proto.WxAuthApi;
import app.proto.ResultCallback;
import app.proto.ServiceLocator2;
import app.proto.WechatListener;
import app.proto.UserManager;
import app.proto.AnalyticsTracker;
import app.proto.BiEventBuilder;
import app.proto.LoginCallback2;
import app.proto.ActivityLauncher;
import app.proto.WechatConstants;
import app.proto.WXSubscribeMessageDialogHelper;
import app.proto.ListUtils2;
import app.proto.ApiFactory;
import app.proto.RemoteResultTransformsKt;
import app.proto.AbstractErrorHandler;
import app.proto.ToastUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;
import android.support.annotation.Nullable;

/**
 * Every control bound in bindClickListeners is handled in onClick by view id. Swipe-right and the
 * back key close the screen with the same exit animation as the back button.
 */
public class SettingActivity extends SlideActivity implements View.OnClickListener{
    private LinearLayout remindRootView;
    private LinearLayout remindSubRootView;
    private ImageView remindSwitch;
    private TextView titleView;
    private ImageView backButton;
    private ImageView searchView;
    private RelativeLayout roadChoiceLayout;
    private ImageView soundSwitch;
    private ImageView shakeSwitch;
    private TextView roadText;

    /**
     * Holds the subscribe dialog that is currently shown, so another eligible callback can dismiss
     * it before opening a new one.
     */
    protected Dialog wechatDialog;
    /**
     * Stays null until onCreateBody assigns it, and onTouchEvent calls it directly, so touch
     * handling depends on onCreate having finished.
     */
    protected OnSwipeTouchListener swipeTouchListener = null;
    private View remindLoadingView;
    /**
     * The reminder group whose id is 1 in the server structure. It is reset to null on each
     * refresh and stays null until config loads, and the switch click handlers return early while
     * it is null.
     */
    private WechatRemindInfoVO.RemindVO remindVO;
    /**
     * Flat list of id/value pairs for the master group and its sub items. When it is null or
     * empty, isRemindItemOn treats every id as on. saveRemindValues posts this whole list.
     */
    private List<WechatRemindInfoVO.RemindItemVO> remindItems;
    /**
     * Request code passed with every notification-settings launch, including the fallback to the
     * general settings screen.
     */
    private int notifySettingsRequestCode = 100;
    /**
     * Created once per activity instance; both the config fetch and the save go through it.
     */
    private WechatRemindApi remindService = ApiFactory.createServiceWithDefaults(WechatRemindApi.class);
    /**
     * onActivityResult matches this code to refresh the download-path label.
     */
    private static final int REQUEST_CODE_ROAD = 1001;
    private static final int REQUEST_CODE_UNUSED = 1003;

    /**
     * Registered in bindClickListeners and removed in onDestroy. Each account update reruns
     * refreshRemindState, so the reminder section follows login and logout.
     */
    private AccountLoginListener eventListener = new AccountLoginListener(ListenerPriority.LOWEST) {
        @Override
        public void onUpdate() {
            super.onUpdate();
            refreshRemindState();
        }
    };

    /**
     * Copied from the loginFlag that queryBindStatus reports. onClick uses it to choose between
     * toggling reminders and showing the bind dialog. It stays false until the first bind-status
     * result arrives.
     */
    private boolean remindEnabled = false;

    @Override
    public boolean applyPageBackground() {
        // 设置页面背景色
        setPageBackgroundColor(getResources().getColor(R.color.cc_core_page_bg));
        return false;
    }

    static {
        // Runs once when the class loads, so joinPoint exists before any onCreate call.
        initJoinPoints();
    }
    private static JoinPoint.StaticPart joinPoint;
    /**
     * Builds the static method-execution description of onCreate(Bundle) returning void. onCreate
     * pairs it with the live instance on each call.
     */
    private static void initJoinPoints() {
        // 初始化 onCreate 的 JoinPoint 静态信息
        Factory factory = new Factory("SettingActivity.java", SettingActivity.class);
            joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "com.quavivik.ralnotor.activity.SettingActivity", "android.os.Bundle", "savedInstanceState", "", "void"), 121);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            // Packs this activity, the bundle and a fresh JoinPoint into the closure that
            // AspectManager's around advice receives; the actual setup steps are in onCreateBody.
            ProceedingJoinPoint proceedingJoinPoint = new AspectClosure(new Object[]{this, savedInstanceState, Factory.makeJP(joinPoint, (Object) this, (Object) this, savedInstanceState)}).linkClosureAndJoinPoint(69648);
            AspectManager.aspectOf().aroundOnCreate(proceedingJoinPoint);
        } catch (Throwable throwable) {
            // rethrow never returns normally; its return type only lets this line be written as a
            // throw, so the advice's throwable leaves onCreate unwrapped.
            throw rethrow(throwable);
        }
    }
    /**
     * Order matters here. super.onCreate runs first, then the layout is set, and initViews must
     * fill the view fields before bindClickListeners and refreshSettings read them.
     */
    public static final void onCreateBody(SettingActivity self, Bundle savedInstanceState, JoinPoint joinJP) {
        self.superOnCreate(savedInstanceState);
        self.setContentView(R.layout.setting_layout);
        self.initViews();
        self.bindClickListeners();
        self.refreshSettings();
        // Swipe-right does the same as the back button: it finishes the activity and plays the
        // closing animation.
        self.swipeTouchListener = new OnSwipeTouchListener(self) {
            @Override
            public void onSwipeRight() {
                self.finish();
                ActivityNavigator.closeWithAnimation(self);
            }
        };

    }

    // 抛出任意异常而无需声明
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Generic casts are unchecked at runtime, so the original throwable, checked or not, is
        // thrown as is without being declared.
        throw (T) thrown;
    }

    /**
     * Gives the static onCreateBody a way to reach SlideActivity.onCreate, because super cannot be
     * used from a static context.
     */
    private void superOnCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so coming back from system settings, WeChat or a mini program
        // re-queries the bind status and reminder config.
        refreshRemindState();
    }

    /**
     * Must run after setContentView; every later method assumes these fields are non-null.
     */
    private void initViews() {

        roadChoiceLayout = (RelativeLayout) findViewById(R.id.setting_rl_road_choice);
        soundSwitch = (ImageView) findViewById(R.id.iv_setting_sound);
        shakeSwitch = (ImageView) findViewById(R.id.iv_setting_shake);
        backButton = (ImageView) findViewById(R.id.image_back);
        searchView = (ImageView) findViewById(R.id.search);
        titleView = (TextView) findViewById(R.id.actionbar_title);
        roadText = (TextView) findViewById(R.id.text_road);
        remindRootView = (LinearLayout) findViewById(R.id.setting_remind_root_view);
        remindSubRootView = (LinearLayout) findViewById(R.id.setting_remind_sub_root_view);
        remindSwitch = (ImageView) findViewById(R.id.iv_setting_remind);
        remindLoadingView = findViewById(R.id.remind_loading_view);

        // Sets up the shared action bar: it gets this screen's title, a visible back button and a
        // hidden search icon.
        titleView.setText(getString(R.string.my_setting_notice));
        backButton.setVisibility(View.VISIBLE);
        searchView.setVisibility(View.GONE);
    }

    private void bindClickListeners() {
        backButton.setOnClickListener(this);
        roadChoiceLayout.setOnClickListener(this);
        soundSwitch.setOnClickListener(this);
        shakeSwitch.setOnClickListener(this);

        remindSwitch.setOnClickListener(this);

        // The system notification row is looked up only here; onClick identifies it by id.
        findViewById(R.id.setting_system_notify).setOnClickListener(this);

        // Paired with removeSimpleListener in onDestroy.
        ListenerRegistry4.getInstance().addSimpleListener(eventListener);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ActivityNavigator.closeWithAnimation(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters so the registry stops calling refreshRemindState on a destroyed activity.
        ListenerRegistry4.getInstance().removeSimpleListener(eventListener);
    }

    /**
     * 初始化设置视图
     */
    private void refreshSettings() {
        String uid = String.valueOf(UserManager.getInstance().getCurrentUid());
        soundSwitch.setSelected(AppPreferences.getInstance().isSettingSound());
        shakeSwitch.setSelected(AppPreferences.getInstance().isSettingShake());
        String road = "";
        // Maps the stored download path to a label: 0, 1 and 2 pick the three strings, and any
        // other value falls back to the first. For example, a stored 5 shows setting_road_1.
        if (AppPreferences.getInstance().getRoadSet() == 0) {
            road = getResources().getString(R.string.setting_road_1);
        } else if (AppPreferences.getInstance().getRoadSet() == 1) {
            road = getResources().getString(R.string.setting_road_2);
        } else if (AppPreferences.getInstance().getRoadSet() == 2) {
            road = getResources().getString(R.string.setting_road_3);
        } else {
            road = getResources().getString(R.string.setting_road_1);
        }
        roadText.setText(road);
    }

    private void refreshRemindState() {
        // Company and school product types hide the whole reminder section and skip the network
        // calls.
        if (ProductTypeKt.isCompany(ProductRegistry.INSTANCE.getProductType()) || ProductTypeKt.isSchool(ProductRegistry.INSTANCE.getProductType())) {
            remindRootView.setVisibility(View.GONE);
            return;
        }

        // Being offline only shows a toast; the bind-status check still runs.
        if (!DeviceInfo5.hasAnyNetworkConnection(this)) {
            ToastUtils.showShort(this, getResources().getString(R.string.cc_group_file_network_error_tip));
        }

        // The section is visible only when a login token exists; without one, nothing below runs.
        remindRootView.setVisibility(UserManager.getInstance().hasLoginToken() ? View.VISIBLE : View.GONE);
        if (UserManager.getInstance().hasLoginToken()) {
            // Clears the switch, the sub rows and the cached group and values before the async
            // reload, so data from an earlier account or load is not shown while loading.
            remindSwitch.setSelected(false);
            if (remindSubRootView.getChildCount() > 0) {
                remindSubRootView.removeAllViews();
            }

            remindItems = null;
            remindVO = null;

            // The loading view replaces the switch until config arrives or the bind check reports
            // no WeChat login.
            showRemindLoading();

            checkWechatLogin(new ResultCallback<Boolean>() {
                @Override
                public void onFailure(Integer errorCode, String message) {

                }

                @Override
                public void onSuccess(Boolean data) {
                    // Only a WeChat-logged-in result loads config. A false result hides the
                    // loading view and leaves the switch unselected.
                    if (data) {
                        loadRemindConfig();
                    } else {
                        hideRemindLoading();
                    }
                }
            });
        }
    }

    /**
     * Rebuilds the sub rows from scratch. Nothing is added when the group has no subs or when the
     * group's own id reads as off. For example, if remindItems holds id 1 with the close value,
     * the list stays empty.
     */
    private void showRemindSubItems(WechatRemindInfoVO.RemindVO vo) {
        if (vo == null) return;

        if (remindSubRootView.getChildCount() > 0) {
            remindSubRootView.removeAllViews();
        }

        final List<WechatRemindInfoVO.RemindItemVO> subs = vo.getSub();
        if (ListUtils2.isEmpty(subs) || !isRemindItemOn(vo.getId())) return;
        for (int i = 0; i < subs.size(); i++) {
            final WechatRemindInfoVO.RemindItemVO item = subs.get(i);
            remindSubRootView.addView(createRemindItemView(item, i, subs.size()));
        }
    }

    /**
     * Inflates the row without attaching it, because the caller adds it. The divider is hidden on
     * the last row: with count 3, index 2 has no line.
     */
    private View createRemindItemView(final WechatRemindInfoVO.RemindItemVO item, int index, int count) {
        View convertView = LayoutInflater.from(this).inflate(R.layout.setting_item_remind, remindSubRootView, false);
        TextView text = (TextView) convertView.findViewById(R.id.text);
        ImageView switchButton = (ImageView) convertView.findViewById(R.id.switch_btn);
        View line = convertView.findViewById(R.id.divider_view);

        switchButton.setSelected(isRemindItemOn(item.getId()));
        text.setText(item.getTitle());

        line.setVisibility(index == count - 1 ? View.GONE : View.VISIBLE);

        switchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignores taps when no reminder group is loaded.
                if (remindVO == null) return;

                // Flips the row's selection first, then records the new value under this item's id
                // and logs the action.
                boolean isOn = view.isSelected();
                view.setSelected(!isOn);

                updateRemindItem(!isOn, item.getId());

                BiEventBuilder.getInstance().begin(SettingActivity.this, "wechat_remindingbtn_click")
                        .addParam("action", !isOn ? "open" : "close")
                        .addParam("type", item.getId())
                        .commit();

                // After the change, if every sub item reads as off, the master is switched off too
                // and the rows are cleared; otherwise the list is saved as is. An id missing from
                // remindItems counts as on.
                final List<WechatRemindInfoVO.RemindItemVO> subs = remindVO.getSub();
                boolean isOffAll = true;
                // With no sub items there is nothing to cascade, so the list is saved directly.
                if (ListUtils2.isEmpty(subs)) {
                    saveRemindValues();
                    return;
                }

                for (int i = 0; i < subs.size(); i++) {
                    WechatRemindInfoVO.RemindItemVO subItem = subs.get(i);
                    if (isRemindItemOn(subItem.getId())) {
                        isOffAll = false;
                        break;
                    }
                }

                // For example, with subs 2 and 3 where 2 is already closed, turning off 3 sets id
                // 1 to the close value, unselects the master switch and removes the rows.
                if (isOffAll) {
                    remindSwitch.setSelected(false);
                    updateRemindItem(false, remindVO.getId());
                    if (remindSubRootView.getChildCount() > 0) {
                        remindSubRootView.removeAllViews();
                    }

                    saveRemindValues();
                    return;
                }

                saveRemindValues();
            }
        });

        return convertView;
    }

    /**
     * Shows the loading view and hides the switch; hideRemindLoading does the reverse, so only one
     * of the two is visible at a time.
     */
    private void showRemindLoading() {
        remindLoadingView.setVisibility(View.VISIBLE);
        remindSwitch.setVisibility(View.GONE);
    }

    private void hideRemindLoading() {
        remindLoadingView.setVisibility(View.GONE);
        remindSwitch.setVisibility(View.VISIBLE);
    }

    /**
     * Rules: a null or empty list means on; an id not in the list means on; a listed id is on only
     * when its value equals the open value.
     */
    private boolean isRemindItemOn(long itemId) {
        if (ListUtils2.isEmpty(remindItems)) return true;

        boolean on = true;
        for (WechatRemindInfoVO.RemindItemVO item : remindItems) {
            if (itemId == item.getId()) {
                on = item.getValue() == WechatRemindInfoVO.RemindValueProvider.getValueOpen();
                break;
            }
        }

        return on;
    }

    /**
     * Updates the value of an existing id or appends a new item. For example, with remindItems
     * [{1, open}], calling updateRemindItem(false, 4) appends {4, close}.
     */
    private void updateRemindItem(boolean on, long itemId) {
        // Created on demand, so toggles still work when the server sent no values.
        if (remindItems == null) {
            remindItems = new ArrayList<>();
        }

        WechatRemindInfoVO.RemindItemVO valueItem = null;
        for (WechatRemindInfoVO.RemindItemVO item : remindItems) {
            if (item.getId() == itemId) {
                valueItem = item;
                break;
            }
        }

        int index = remindItems.indexOf(valueItem);
        if (index < 0) {
            WechatRemindInfoVO.RemindItemVO itemVO = new WechatRemindInfoVO.RemindItemVO();
            itemVO.setId(itemId);
            itemVO.setValue(on ? WechatRemindInfoVO.RemindValueProvider.getValueOpen() : WechatRemindInfoVO.RemindValueProvider.getValueClose());
            remindItems.add(itemVO);
        } else {
            remindItems.get(index).setValue(on ? WechatRemindInfoVO.RemindValueProvider.getValueOpen() : WechatRemindInfoVO.RemindValueProvider.getValueClose());
        }
    }

    /**
     * Sends nothing when offline (with a toast), without a login token, or when remindItems is
     * empty.
     */
    private void saveRemindValues() {

        if (!DeviceInfo5.hasAnyNetworkConnection(this)) {
            ToastUtils.showShort(this, getResources().getString(R.string.toas_network_error));
            return;
        }

        if (!UserManager.getInstance().hasLoginToken() || ListUtils2.isEmpty(remindItems)) {
            return;
        }

        Map<String, String> params = new HashMap<>();
        // The whole list is serialized by Gson into one JSON string under "remindValues" and sent
        // for the current uid.
        params.put("remindValues", new Gson().toJson(remindItems));

        // The subscription is tied to this activity through addDisposable. The response is passed
        // to handleRemind.
        ActivityDisposableKt.addDisposable(
                RemoteResultTransformsKt.filterSingle(remindService.sendRemind(UserManager.getInstance().getCurrentUid(), params))
                        .subscribe(new Consumer<WechatRemindInfoVO>() {
                            @Override
                            public void accept(WechatRemindInfoVO vo) throws Exception {
                                handleRemind(vo);
                            }

                            private void handleRemind(WechatRemindInfoVO vo) {
                            }
                        }, new AbstractErrorHandler(getApplicationContext(), "") {
                            @Override
                            public boolean handleErrorCode(int errorCode, @Nullable String errorMessage) {
                                return false;
                            }
                        })
                , this);
    }

    private void loadRemindConfig() {
        // Being offline only shows a toast; the request is still made.
        if (!DeviceInfo5.hasAnyNetworkConnection(this)) {
            ToastUtils.showShort(this, getResources().getString(R.string.cc_group_file_network_error_tip));
        }

        ActivityDisposableKt.addDisposable(
                RemoteResultTransformsKt.filterSingle(remindService.getRemindInfo())
                        .subscribe(new Consumer<WechatRemindInfoVO>() {
                            @Override
                            public void accept(WechatRemindInfoVO remindInfoVO) throws Exception {
                                applyRemindConfig(remindInfoVO);
                            }

                            // Parses two JSON strings: remindStruct into the groups and
                            // remindValues into the flat id/value list. The master switch then
                            // reflects the value stored for the group with id 1.
                            private void applyRemindConfig(WechatRemindInfoVO remindInfoVO) {
                                if (remindInfoVO == null) return;

                                hideRemindLoading();
                                Gson gson = new Gson();
                                List<WechatRemindInfoVO.RemindVO> remindVOs = gson.fromJson(remindInfoVO.getRemindStruct(), new TypeToken<List<WechatRemindInfoVO.RemindVO>>() {
                                }.getType());
                                remindItems = gson.fromJson(remindInfoVO.getRemindValues(), new TypeToken<List<WechatRemindInfoVO.RemindItemVO>>() {
                                }.getType());

                                if (!ListUtils2.isEmpty(remindVOs)) {
                                    for (WechatRemindInfoVO.RemindVO item : remindVOs) {
                                        // There is no break, so if several groups have id 1, the
                                        // last one becomes remindVO.
                                        if (item.getId() == 1) {
                                            remindVO = item;
                                            remindSwitch.setSelected(isRemindItemOn(remindVO.getId()));
                                        }
                                    }

                                    // remindVO is still null here if no group has id 1;
                                    // showRemindSubItems then returns at once.
                                    showRemindSubItems(remindVO);
                                }
                            }
                        }, new AbstractErrorHandler(getApplicationContext(), "") {
                            @Override
                            public boolean handleErrorCode(int errorCode, @Nullable String errorMessage) {
                                return false;
                            }
                        }), this);
    }

    /**
     * Of the two flags that queryBindStatus reports, only loginFlag is stored and passed on. The
     * second callback reports false only when there is no login token; with a token it does not
     * call back.
     */
    private void checkWechatLogin(final ResultCallback<Boolean> callback) {
        ServiceLocator2.getInstance().getService(WxAuthApi.class).queryBindStatus(this, new Function2<Boolean, Boolean, Unit>() {
            @Override
            public Unit invoke(Boolean bindFlag, Boolean loginFlag) {
                remindEnabled = loginFlag;
                if (callback != null) {
                    callback.onSuccess(loginFlag);
                }
                // Returns null to satisfy the Kotlin Unit return type when the function is
                // implemented from Java.
                return null;
            }
        }, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                if (!UserManager.getInstance().hasLoginToken()) {
                    if (callback != null) {
                        callback.onSuccess(false);
                    }
                }
                return null;
            }
        });
    }

    /**
     * Does nothing once the activity is finishing. The helper reports a flag, and only true shows
     * the dialog; its no-argument callback shows a network-error toast.
     */
    private void showWechatBindDialog() {

        if (isFinishing()) return;

        WXSubscribeMessageDialogHelper.Companion.showIfEligible(this, false, false, new Function1<Boolean, Unit>() {
            @Override
            public Unit invoke(Boolean subscribeFlag) {
                if (subscribeFlag) {
                    // Dismisses any earlier dialog so that at most one subscribe dialog is tracked
                    // and shown.
                    if (wechatDialog != null && wechatDialog.isShowing()) {
                        wechatDialog.dismiss();
                        wechatDialog = null;
                    }

                    wechatDialog = WXSubscribeMessageDialogHelper.Companion.showSimpleDialog(SettingActivity.this, new ImageAlertDialog.ImageAlertListener() {
                        @Override
                        public void onSureClick(DialogInterface dialog) {
                            dialog.dismiss();

                            // A logged-in user goes straight to the bind config. Otherwise the
                            // user logs in first, and the config is queried in onSuccess.
                            if (UserManager.getInstance().hasLoginToken()) {
                                queryWechatBindConfig();
                            } else {
                                UserManager.getInstance().login(SettingActivity.this, false, new LoginCallback2() {

                                    @Override
                                    public void onLoginResult(LoginCallback2.LoginResult result) {
                                        result.complete();
                                    }

                                    @Override
                                    public void onSuccess() {

                                        queryWechatBindConfig();
                                    }
                                });

                            }

                        }

                        @Override
                        public void onCancelClick(DialogInterface dialog) {
                            dialog.dismiss();

                            BiEventBuilder.getInstance().begin(SettingActivity.this, "setting_wechat_click")
                                    .addParam("type", "close")
                                    .commit();
                        }
                    });

                    BiEventBuilder.getInstance().begin(SettingActivity.this, "setting_wechat_exist").commit();
                }
                return null;
            }
        }, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                ToastUtils.showShortRes(SettingActivity.this, R.string.toas_network_error);
                return null;
            }
        });

    }

    /**
     * The listener is set before open so the launch result reaches it. A true result shows the
     * service dialog, whose confirm button opens the WeChat app. If no ActivityLauncher service is
     * found, nothing happens.
     */
    private void openWechatSubscribe(String appId, String templateId, String path) {
        ActivityLauncher launcher = ServiceLocator2.getInstance().getService(ActivityLauncher.class);
        if (launcher != null) {
            launcher.setListener(new WechatListener() {
                @Override
                public void onResult(boolean result) {
                    if (result) {
                        // 展示微信公众号引导弹窗
                        WXSubscribeMessageDialogHelper.Companion.showServiceDialog(SettingActivity.this, new ConfirmDialog.ConfirmListener() {
                            @Override
                            public void onSureClick(DialogInterface dialog) {
                                dialog.dismiss();

                                SocialSDK.getWXAPI(SettingActivity.this).openWXApp();
                            }
                        });

                        BiEventBuilder.getInstance().begin(SettingActivity.this, "setting_wechat_receive").commit();
                    }
                }
            });

            // Note the argument order: templateId comes before appId, unlike this method's
            // parameters.
            launcher.open(this, SettingActivity.class, templateId, appId, path);
        }
    }

    private void openMiniProgram(String appId, String path) {
        ActivityLauncher launcher = ServiceLocator2.getInstance().getService(ActivityLauncher.class);
        launcher.launch(this, appId, path);
    }

    private void queryWechatBindConfig() {
        // Chooses the flow by subscribeType. The mini-program type opens the config's page path.
        // The WeChat type and any other value both run the subscribe flow with the fixed app id,
        // template "0" and subscribe path, and log an open click. A null config or the failure
        // callback shows the config-error toast.
        ServiceLocator2.getInstance().getService(WxAuthApi.class).requestBindConfig(this, WXBindConfigModel.SCENE_SETTING, new Function1<WXBindConfigModel, Unit>() {
            @Override
            public Unit invoke(WXBindConfigModel config) {
                if (config == null) {
                    ToastUtils.showShortRes(SettingActivity.this, R.string.cc_uikit_app_wechat_config_error_text);
                    return null;
                }

                if (config.getSubscribeType() == WXBindConfigModel.SUBSCRIBE_TYPE_WECHAT) {
                    openWechatSubscribe(WechatConstants.companion.getAppId(), String.valueOf(0), WechatConstants.companion.getSubscribePath());

                    BiEventBuilder.getInstance().begin(SettingActivity.this, "setting_wechat_click")
                            .addParam("type", "open")
                            .commit();
                } else if (config.getSubscribeType() == WXBindConfigModel.SUBSCRIBE_TYPE_MINI_PROGRAM) {
                    openMiniProgram(config.getMiniAccountId(), config.getPagePath());
                } else {
                    openWechatSubscribe(WechatConstants.companion.getAppId(), String.valueOf(0), WechatConstants.companion.getSubscribePath());
                    BiEventBuilder.getInstance().begin(SettingActivity.this, "setting_wechat_click")
                            .addParam("type", "open")
                            .commit();
                }
                return null;
            }
        }, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                ToastUtils.showShortRes(SettingActivity.this, R.string.cc_uikit_app_wechat_config_error_text);
                return null;
            }
        });
    }

    @Override
    public void onClick(View view) {
        String uid = String.valueOf(UserManager.getInstance().getCurrentUid());
        // Used only by the download-path case.
        Intent exit = new Intent();

        switch (view.getId()) {
            case R.id.image_back:
                this.finish();
                ActivityNavigator.closeWithAnimation(this);
                break;
            case R.id.setting_rl_road_choice://下载路径
                exit.setClass(this, DownLoadRoadActivity.class);
                // The result comes back to onActivityResult under REQUEST_CODE_ROAD.
                startActivityForResult(exit, REQUEST_CODE_ROAD);
                ActivityNavigator.openWithAnimation(this);
                break;
            case R.id.iv_setting_sound://声音
                // Reads the stored flag, writes its inverse, mirrors it on the switch and reports
                // the matching event; the vibration case below follows the same pattern.
                boolean isSound = AppPreferences.getInstance().isSettingSound();
                if (isSound) {
                    AppPreferences.getInstance().setSettingSound(false);
                    soundSwitch.setSelected(false);
                    AnalyticsTracker.reportEvent(this, "close_sound_tip", null);
                } else {
                    AppPreferences.getInstance().setSettingSound(true);
                    soundSwitch.setSelected(true);
                    AnalyticsTracker.reportEvent(this, "open_sound_tip", null);
                }
                break;
            case R.id.iv_setting_shake://震动
                boolean isShake = AppPreferences.getInstance().isSettingShake();
                if (isShake) {
                    AppPreferences.getInstance().setSettingShake(false);
                    shakeSwitch.setSelected(false);
                    AnalyticsTracker.reportEvent(this, "close_vibrate_tip", null);
                } else {
                    AppPreferences.getInstance().setSettingShake(true);
                    shakeSwitch.setSelected(true);
                    AnalyticsTracker.reportEvent(this, "open_vibrate_tip", null);
                }

                break;
            case R.id.setting_system_notify:
                AnalyticsTracker.reportEvent(this, "setting_notify_system", null);
                openNotificationSettings(this);
                break;
            case R.id.iv_setting_remind:
                // When logged in to WeChat, tapping the master switch applies its new value to the
                // master id and to every sub id, then rebuilds the rows and saves. For example, if
                // the master is on with subs 2 and 3, one tap closes ids 1, 2 and 3 and clears the
                // rows.
                if (remindEnabled) {
                    // Returning here also skips the bind dialog.
                    if (remindVO == null) return;

                    boolean isOn = remindSwitch.isSelected();
                    remindSwitch.setSelected(!isOn);
                    updateRemindItem(!isOn, remindVO.getId());

                    final List<WechatRemindInfoVO.RemindItemVO> subs = remindVO.getSub();
                    if (!ListUtils2.isEmpty(subs)) {
                        for (int i = 0; i < subs.size(); i++) {
                            updateRemindItem(!isOn, subs.get(i).getId());
                        }
                    }

                    showRemindSubItems(remindVO);
                    saveRemindValues();

                    BiEventBuilder.getInstance().begin(SettingActivity.this, "wechat_remindingbtn_click")
                            .addParam("action", !isOn ? "open" : "close")
                            .addParam("type", remindVO.getId())
                            .commit();

                    break;
                }

                // Reached when remindEnabled is false: instead of toggling, the user is offered
                // the WeChat subscribe dialog.
                showWechatBindDialog();

                break;
        }

    }

    /**
     * Picks the intent by API level. API 26 and up opens the channel settings with a channel id
     * and the package. API 21 to 25 opens the app notification settings using the app_package and
     * app_uid extras. API 19 opens the app details screen by package URI. Any other level, API 20
     * included, opens the general settings screen.
     */
    public void openNotificationSettings(Activity mActivity) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                //android 8.0引导
                Intent intent = new Intent();
                intent.setAction("android.settings.CHANNEL_NOTIFICATION_SETTINGS");
                intent.putExtra("android.provider.extra.CHANNEL_ID", "RalnoTor Sound Channel Id");
                intent.putExtra("android.provider.extra.APP_PACKAGE", getPackageName());
                mActivity.startActivityForResult(intent, notifySettingsRequestCode);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                //android 5.0-7.0
                Intent intent = new Intent();
                intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                intent.putExtra("app_package", getPackageName());
                intent.putExtra("app_uid", getApplicationInfo().uid);
                mActivity.startActivityForResult(intent, notifySettingsRequestCode);
            } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                //android4.4
                Intent intent = new Intent();
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setData(Uri.parse("package:" + mActivity.getApplication().getPackageName()));
                mActivity.startActivityForResult(intent, notifySettingsRequestCode);
            } else {
                //其他以下 (直接进入设置界面)
                mActivity.startActivityForResult(new Intent(Settings.ACTION_SETTINGS), notifySettingsRequestCode);
            }
        } catch (Exception e) {
            // If the chosen screen fails to open, the general settings screen is tried; a second
            // failure is only printed.
            e.printStackTrace();
            try {
                //直接进入设置界面
                mActivity.startActivityForResult(new Intent(Settings.ACTION_SETTINGS), notifySettingsRequestCode);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Forwards every touch to the swipe detector before the default handling.
        swipeTouchListener.onTouch(event);

        return super.onTouchEvent(event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the download-path request with result code 10001 updates the label; other codes are
        // ignored. Here an unknown stored path shows an empty label.
        switch (requestCode) {
            case REQUEST_CODE_ROAD: {
                switch (resultCode) {
                    case 10001: {
                        String road = "";
                        if (AppPreferences.getInstance().getRoadSet() == 0) {
                            road = getResources().getString(R.string.setting_road_1);
                        } else if (AppPreferences.getInstance().getRoadSet() == 1) {
                            road = getResources().getString(R.string.setting_road_2);
                        } else if (AppPreferences.getInstance().getRoadSet() == 2) {
                            road = getResources().getString(R.string.setting_road_3);
                        } else {
                            road = "";
                        }
                        roadText.setText(road);

                        break;
                    }
                }
            }
        }
    }
}
