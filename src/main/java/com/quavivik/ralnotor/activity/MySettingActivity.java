/*
 * Settings screen for the current user that shows or hides rows by login state and product type,
 * opens sub-screens, and toggles per-user preferences for speaker mode and Wi-Fi-only downloads.
 * onCreate binds the views, applies the login state, then registers an account listener and a
 * login observer, and onDestroy removes both again. An account change either refreshes the screen
 * or closes it when no login token remains. Results from the user-info, message and
 * download-location screens update the avatar, the message label and the location label in place.
 * The speaker toggle writes the preference first and reverts it if the server disagrees or fails,
 * while logout disables its button, clears the session and then routes by product type.
 */
package com.quavivik.ralnotor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavivik.account.HJAccountSDK;
import com.quavivik.account.MyAccountPageOption;
import com.quavivik.ralnotor.R;
import com.quavivik.ralnotor.account.notify.ListenerPriority;
import com.quavivik.ralnotor.core.base.SlideActivity;
import com.quavivik.ralnotor.model.business.UserHeadInfoVo;
import com.quavivik.ralnotor.module.account.ui.CompanyListActivity;
import com.quavivik.ralnotor.product.ProductType;
import com.quavivik.common.preference.PreferenceHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import app.proto.AccountDataManager;
import app.proto.UserManager;
import app.proto.ActivityNavigator;
import app.proto.ActivityRouter;
import app.proto.AppPreferences;
import app.proto.AnalyticsTracker;
import app.proto.Callback3;
import app.proto.CallbackWrapper;
import app.proto.DialogHelper;
import app.proto.ImageLoaderHelper;
import app.proto.LoginCallback;
import app.proto.LoginStateHolder;
import app.proto.MediaServiceImpl;
import app.proto.OCSDownloadManager;
import app.proto.AccountStateListener;
import app.proto.ProductRegistry;
import app.proto.ProductTypeKt;
import app.proto.ProxyFactory;
import app.proto.ResultCallback;
import app.proto.ListenerRegistry4;
import app.proto.Startable;
import app.proto.VoicePlayRecord;

public class MySettingActivity extends SlideActivity implements View.OnClickListener {

    private View userInfoSettingItem;
    private View bindAccountItem;
    private View secureSettingItem;
    private View noticeSettingItem;
    private View aboutItem;
    private Button logoutButton;
    private ImageView avatarImage;

    private View backButton;
    private View searchView;

    private TextView titleText;
    private View userSettingPart;
    private View speakerSettingItem;
    private ImageView speakerModeSwitch;

    /**
     * Built once in initViews from the default avatar drawable and reused by every avatar display
     * call on this screen.
     */
    private DisplayImageOptions avatarDisplayOptions;

    /**
     * Request code for the user-info screen; onActivityResult reloads the avatar only when this
     * code arrives together with RESULT_AVATAR_UPDATED.
     */
    public static final int REQUEST_USER_INFO_SETTING = 1;
    public static final int REQUEST_MESSAGE_SETTING = 3;
    /**
     * Result code the user-info screen must return, with a URL under AVATAR_URL_KEY in its data,
     * for the avatar to be redisplayed.
     */
    public static final int RESULT_AVATAR_UPDATED = 2;
    private View receiveMessageItem;

    /**
     * Result code that makes onActivityResult reread the stored message receive setting after the
     * message-setting screen closes.
     */
    public static final int RESULT_MESSAGE_SETTING_CHANGED = 4;

    private TextView messageSettingText;

    private TextView companyNameText;

    private LinearLayout switchCompanyLayout;

    /**
     * Extra key read for the new avatar URL; an empty or absent value leaves the image already
     * shown.
     */
    public static final String AVATAR_URL_KEY = "avatar_url";

    private TextView locationText;

    private RelativeLayout locationChoiceLayout;

    /**
     * Selected state mirrors the per-user Wi-Fi-only download preference, set in updateLoginState
     * and flipped in onClick.
     */
    private ImageView downloadWifiSwitch;
    //更改下载路径
    private static final int REQUEST_LOCATION_CHOICE = 1002;

    /**
     * Sets the core page background color itself and returns false to the SlideActivity caller.
     */
    @Override
    public boolean applyPageBackground() {
        setPageBackgroundColor(getResources().getColor(R.color.cc_core_page_bg));
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_setting);
        // Views must be bound before updateLoginState, which reads and changes them.
        initViews();
        updateLoginState();
        // Registered after the first state update and removed in onDestroy together with the login
        // observer.
        ListenerRegistry4.getInstance().addListener(accountListener);
        // The observer only refreshes the speaker switch; the Boolean it receives is cast, but the
        // refresh reads the stored preference for the current uid instead.
        ProxyFactory.getInstance().getLoginObservers().register(new Callback3() {
            @Override
            public void onResult(Object result) {
                refreshSpeakerSwitch((Boolean)result);
            }

            private void refreshSpeakerSwitch(Boolean loggedIn) {
                updateSpeakerSwitch();
            }
        });
        // Asks the server for the receive setting; if the call fails the label falls back to the
        // cached value.
        loadMessageSetting();
    }

    /**
     * Lowest-priority account listener; the UI work is posted with runOnUiThread so it runs on the
     * main thread whichever thread delivers the change.
     */
    private AccountStateListener accountListener = new AccountStateListener(ListenerPriority.LOWEST) {
        @Override
        public void onAccountChanged() {
            super.onAccountChanged();
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // With a token still present the rows are rebuilt; without one the screen
                    // closes with the same close animation as the back button.
                    if (UserManager.getInstance().hasLoginToken()) {
                        updateLoginState();
                    } else {
                        finish();
                        ActivityNavigator.closeAnimated(MySettingActivity.this);
                    }
                }
            });
        }
    };

    @Override
    public void onDestroy() {
        // Unregisters both listeners added in onCreate before the base class tears down.
        ListenerRegistry4.getInstance().removeListener(accountListener);
        ProxyFactory.getInstance().getLoginObservers().unregister();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // One listener serves every row, dispatched by view id; ids not listed fall to default and
        // do nothing.
        switch (v.getId()) {
            case R.id.image_back:
                finish();
                ActivityNavigator.closeAnimated(this);
                break;
            case R.id.item_user_info_setting:
                Intent userInfoSettingIntent = new Intent();
                userInfoSettingIntent.setClass(this, UserInfoSettingActivity.class);
                // Started for result so a changed avatar can be shown on return without fetching
                // it again.
                startActivityForResult(userInfoSettingIntent, REQUEST_USER_INFO_SETTING);
                ActivityNavigator.openAnimated(this);
                break;
            case R.id.item_bind_account:
                // All seven page flags are set false before build, and the SDK account page is
                // started with that option.
                MyAccountPageOption option = new MyAccountPageOption.MyAccountOptionBuilder()
                            .setAvatarVisible(false)
                            .setUsernameVisible(false)
                            .setSecureSettingVisible(false)
                            .setLogoutVisible(false)
                            .setPayPasswordVisible(false)
                            .setRealNameVisible(false)
                            .setNickNameVisible(false)
                            .build();
                HJAccountSDK.startMyAccount(this, option);
                AnalyticsTracker.reportEvent(this, "click_tab_me_accountmng", null);

                break;
            case R.id.item_secure_setting:
                ActivityRouter.goSecureSetting(this);
            break;
            case R.id.item_notice_setting:
                Intent noticeSettingIntent = new Intent();
                noticeSettingIntent.setClass(this, SettingActivity.class);
                startActivity(noticeSettingIntent);
                ActivityNavigator.openAnimated(this);
                break;
            case R.id.item_about:
                Intent aboutIntent = new Intent();
                AnalyticsTracker.reportEvent(this, "setting_about", null);
                AnalyticsTracker.reportResource(this, "user_ui_behavior", R.string.event_23);
                aboutIntent.setClass(this, AboutActivity.class);
                startActivity(aboutIntent);
                ActivityNavigator.openAnimated(this);
                break;
            case R.id.btn_logout:
                showLogoutConfirm();
                break;
            case R.id.image_setting_speaker_mode:
                toggleSpeakerMode();
                break;
            case R.id.item_switch_company:
                // The company list gets the current token and openType 0 as extras; this row only
                // has a click listener on company or school products.
                Intent intent = new Intent(MySettingActivity.this, CompanyListActivity.class);
                intent.putExtra("token", AccountDataManager.getInstance().getToken());
                intent.putExtra("openType", 0);
                startActivity(intent);
                ActivityNavigator.openAnimated(this);
                break;
            case R.id.item_receive_message:
                Intent messageSettingIntent = new Intent();
                messageSettingIntent.setClass(this, MessageSettingActivity.class);
                // Started for result; RESULT_MESSAGE_SETTING_CHANGED on return updates the message
                // label.
                startActivityForResult(messageSettingIntent, REQUEST_MESSAGE_SETTING);
                ActivityNavigator.openAnimated(this);
                break;
            case R.id.setting_rl_location_choice:
                Intent i = new Intent();
                i.setClass(this, DownLoadPathActivity.class);
                startActivityForResult(i, REQUEST_LOCATION_CHOICE);
                ActivityNavigator.openAnimated(this);
                break;
            case R.id.image_setting_download_wifi:
                // Flips the per-user Wi-Fi-only preference and the switch, then pushes a network
                // policy of 1 when the option is turned off or 10 when turned on; for example a
                // stored true becomes false and the policy stays 1.
                int userID = UserManager.getInstance().getCurrentUid();
                boolean isDownloadWifi = AppPreferences.getInstance().isDownloadWifi(userID);
                int networkPolicy = 1;
                if(isDownloadWifi){
                    AppPreferences.getInstance().setDownloadWifi(userID, false);
                    downloadWifiSwitch.setSelected(false);
                    AnalyticsTracker.reportEvent(this, "close_onlywifidl", null);
                }else{
                    AppPreferences.getInstance().setDownloadWifi(userID, true);
                    downloadWifiSwitch.setSelected(true);
                    networkPolicy = 10;
                    AnalyticsTracker.reportEvent(this, "open_onlywifidl", null);
                }
                // Applied after the preference write, so the download manager follows the newly
                // stored choice.
                OCSDownloadManager.getInstance().setNetworkPolicy(networkPolicy);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data is read only for the avatar-updated result; an empty URL keeps the current image.
        if(requestCode == REQUEST_USER_INFO_SETTING && resultCode == RESULT_AVATAR_UPDATED){
            String avatarUrl = data.getStringExtra(AVATAR_URL_KEY);
            if(!TextUtils.isEmpty(avatarUrl)){
                ImageLoaderHelper.getHeadPicLoader().displayImage(avatarUrl, avatarImage, avatarDisplayOptions);
            }
        }else if(requestCode == REQUEST_MESSAGE_SETTING && resultCode == RESULT_MESSAGE_SETTING_CHANGED) {
            // Rereads the value the message-setting screen stored, defaulting to 1, which shows
            // the all-persons label; any other value shows the my-focus label.
            int receiveSetting = PreferenceHelper.getInstance(this).getInt("ralnotor", "message_receive_setting", 1);
            if (receiveSetting == 1) {
                messageSettingText.setText(getString(R.string.message_setting_all_person));
            } else {
                messageSettingText.setText(getString(R.string.message_setting_my_focus));
            }
        } else if (requestCode == REQUEST_LOCATION_CHOICE && resultCode == 10002) {
            String location;
            int isSetLocation = AppPreferences.getInstance().getLocationSet(UserManager.getInstance().getCurrentUid());
            if (isSetLocation == 0) {
                location = getResources().getString(R.string.setting_location_1);
            } else {
                location = getResources().getString(R.string.setting_location_2) + isSetLocation;
            }
            locationText.setText(location);
        }
    }

    /**
     * Queries the server for the current uid and caches its answer as 1 for true or 2 for false
     * under the key that onActivityResult and onFailure read.
     */
    private void loadMessageSetting() {
        ProxyFactory.getInstance().getSettingService().queryReceiveSetting(UserManager.getInstance().getCurrentUid(),
                CallbackWrapper.wrap(new ResultCallback<Boolean>() {

                    @Override
                    public void onSuccess(Boolean result) {
                        // Only true or false of the result decides both the cached value and the
                        // label.
                        if (result) {
                            PreferenceHelper.getInstance(MySettingActivity.this).putInt("ralnotor", "message_receive_setting", 1);//1为所有人发消息
                            messageSettingText.setText(getString(R.string.message_setting_all_person));
                        } else {
                            PreferenceHelper.getInstance(MySettingActivity.this).putInt("ralnotor", "message_receive_setting", 2);//2为我的关注发消息
                            messageSettingText.setText(getString(R.string.message_setting_my_focus));
                        }
                    }

                    @Override
                    public void onFailure(Integer code, String message) {
                        // Nothing is written on failure; the last cached value, or 1 when none
                        // exists, picks the label.
                        int receiveSetting = PreferenceHelper.getInstance(MySettingActivity.this).getInt("ralnotor", "message_receive_setting", 1);
                        if (receiveSetting == 1) {
                            messageSettingText.setText(getString(R.string.message_setting_all_person));
                        } else {
                            messageSettingText.setText(getString(R.string.message_setting_my_focus));
                        }
                    }
                }));
    }

    /**
     * Binds every view and makes this activity their click listener; the switch-company row gets
     * its listener and company name only on company or school products and is hidden otherwise.
     */
    private void initViews() {
        backButton = findViewById(R.id.image_back);
        backButton.setVisibility(View.VISIBLE);
        searchView = findViewById(R.id.search);
        titleText = (TextView)findViewById(R.id.actionbar_title);
        searchView.setVisibility(View.GONE);
        titleText.setText(getString(R.string.activity_title_setting));
        userSettingPart = findViewById(R.id.user_setting_part);
        avatarImage = (ImageView)findViewById(R.id.avatar);
        userInfoSettingItem = findViewById(R.id.item_user_info_setting);
        bindAccountItem = findViewById(R.id.item_bind_account);
        secureSettingItem = findViewById(R.id.item_secure_setting);
        noticeSettingItem = findViewById(R.id.item_notice_setting);
        aboutItem = findViewById(R.id.item_about);
        switchCompanyLayout = (LinearLayout)findViewById(R.id.item_switch_company);
        companyNameText = (TextView)findViewById(R.id.text_company_name);
        locationChoiceLayout = (RelativeLayout)findViewById(R.id.setting_rl_location_choice);
        locationText = (TextView)findViewById(R.id.text_location);
        downloadWifiSwitch = (ImageView)findViewById(R.id.image_setting_download_wifi);
        logoutButton = (Button)findViewById(R.id.btn_logout);
        speakerModeSwitch = (ImageView) findViewById(R.id.image_setting_speaker_mode);
        speakerSettingItem = findViewById(R.id.item_speaker_setting);
        backButton.setOnClickListener(this);
        userInfoSettingItem.setOnClickListener(this);
        bindAccountItem.setOnClickListener(this);
        secureSettingItem.setOnClickListener(this);
        noticeSettingItem.setOnClickListener(this);
        aboutItem.setOnClickListener(this);
        logoutButton.setOnClickListener(this);
        speakerModeSwitch.setOnClickListener(this);
        locationChoiceLayout.setOnClickListener(this);
        downloadWifiSwitch.setOnClickListener(this);
        //接收消息
        receiveMessageItem = findViewById(R.id.item_receive_message);
        receiveMessageItem.setOnClickListener(this);
        messageSettingText = (TextView)findViewById(R.id.tvMessageSettingShow);
        // Created once here so every later avatar load on this screen uses the same placeholder.
        avatarDisplayOptions = ImageLoaderHelper.getHeadPicLoader().createPlaceholderOptions(R.drawable.cc_core_avatar_default_icon);

        // isCompany and isSchool are both checked against the single registered product type.
        if(ProductTypeKt.isCompany(ProductRegistry.INSTANCE.getProductType()) || ProductTypeKt.isSchool(ProductRegistry.INSTANCE.getProductType())) {
            switchCompanyLayout.setVisibility(View.VISIBLE);
            companyNameText.setText(UserManager.getInstance().getCompanyName());
            switchCompanyLayout.setOnClickListener(this);
        }else{
            switchCompanyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the user rows, logout button, speaker row and receive-message row only with a login
     * token, and hides them all without one. The switches, the location label and the product
     * rules are refreshed in both states.
     */
    private void updateLoginState() {
        if (UserManager.getInstance().hasLoginToken()) {
            userSettingPart.setVisibility(View.VISIBLE);
            logoutButton.setVisibility(View.VISIBLE);
            speakerSettingItem.setVisibility(View.VISIBLE);
            // Resets the text, background, color and enabled state that logout changes while
            // signing out.
            logoutButton.setText(getString(R.string.logout));
            logoutButton.setBackgroundResource(R.drawable.cc_core_btn_box_dred_selecter);
            logoutButton.setTextColor(getResources().getColor(R.color.font_color_666666));
            logoutButton.setEnabled(true);
            // The avatar loads asynchronously; a null result or a failure leaves the current
            // image.
            ProxyFactory.getInstance().getUserHeadInfoProxy().getSmallUserHeadInfo(UserManager.getInstance().getCurrentUid(), false, new ResultCallback<UserHeadInfoVo>() {
                @Override
                public void onSuccess(UserHeadInfoVo result) {
                    if (result != null) {
                        ImageLoaderHelper.getHeadPicLoader().displayImage(result.getAvatarUrl(), avatarImage, avatarDisplayOptions);
                    }
                }

                @Override
                public void onFailure(Integer code, String message) {

                }
            });
            receiveMessageItem.setVisibility(View.VISIBLE);
        } else {
            userSettingPart.setVisibility(View.GONE);
            logoutButton.setVisibility(View.GONE);
            speakerSettingItem.setVisibility(View.GONE);
            receiveMessageItem.setVisibility(View.GONE);
        }
        // Runs in both states and reads preferences for whatever uid getCurrentUid returns.
        updateSpeakerSwitch();
        int userID = UserManager.getInstance().getCurrentUid();
        downloadWifiSwitch.setSelected(AppPreferences.getInstance().isDownloadWifi(userID));
        String location;
        int isSetLocation = AppPreferences.getInstance().getLocationSet(userID);
        if (isSetLocation == 0) {
            location = getResources().getString(R.string.setting_location_1);
        } else {
            location = getResources().getString(R.string.setting_location_2) + isSetLocation;
        }
        locationText.setText(location);
        // Runs last so the product rules override the login-based visibility set above, such as
        // hiding the receive-message row on non-RALNOTOR products.
        updateProductVisibility();
    }

    /**
     * RALNOTOR keeps the visibility set by updateLoginState. For other products, the bind and secure
     * rows are hidden for companies. The receive-message row is always hidden here, because the
     * RALNOTOR case already returned.
     */
    private void updateProductVisibility() {
        if (ProductRegistry.INSTANCE.getProductType() == ProductType.RALNOTOR) {
            return;
        }
        // Any product type for which isCompany is false, including schools, keeps both account
        // rows visible.
        bindAccountItem.setVisibility(ProductTypeKt.isCompany(ProductRegistry.INSTANCE.getProductType()) ? View.GONE : View.VISIBLE);
        secureSettingItem.setVisibility(ProductTypeKt.isCompany(ProductRegistry.INSTANCE.getProductType()) ? View.GONE : View.VISIBLE);
        receiveMessageItem.setVisibility(ProductRegistry.INSTANCE.getProductType() == ProductType.RALNOTOR ? View.VISIBLE : View.GONE);
    }

    /**
     * The selected state always equals the current uid's headset-mode preference; called from
     * updateLoginState, the login observer and the speaker-mode failure path.
     */
    final void updateSpeakerSwitch() {
        int userID = UserManager.getInstance().getCurrentUid();
        speakerModeSwitch.setSelected(AppPreferences.getInstance().isHeadsetMode(userID));
    }

    /**
     * The dialog's start() runs logout; its stop() is empty.
     */
    private void showLogoutConfirm() {
        DialogHelper.showConfirmDialog(this,
                getString(R.string.exit_app_confirm),
                getString(R.string.exit), getString(R.string.cancel), new Startable() {

                    @Override
                    public void start() {
                        logout();
                    }

                    @Override
                    public void stop() {

                    }

                });
    }

    /**
     * Switches the button to a disabled signing-out look first, then resets media and login state
     * and clears the session; any exception is printed and not rethrown.
     */
    private void logout() {
        try {
            AnalyticsTracker.reportEvent(this, "setting_logout", null);
            AnalyticsTracker.reportResource(this, "user_ui_behavior", R.string.event_26);
            logoutButton.setText(getString(R.string.Logout_Tip_Message));
            logoutButton.setBackgroundResource(R.drawable.cc_core_xml_box_dred_corner_clicked);
            logoutButton.setTextColor(getResources().getColor(R.color.font_color_666666));
            // Disabled so a second tap cannot start another logout while the session clears.
            logoutButton.setEnabled(false);
            // When LoginStateHolder reports valid for 0L, the media service is initialized and the
            // holder cleared before the session is.
            if (LoginStateHolder.INSTANCE.isValid(0L)) {
                MediaServiceImpl.INSTANCE.initialize();
                LoginStateHolder.INSTANCE.clear();
            }
            // Routing waits for clearSession to report success.
            UserManager.getInstance().clearSession(getApplication(), new LoginCallback() {
                @Override
                public void onSuccess() {
                    // After the session clears, non-RALNOTOR products leave through the post-logout
                    // route. RALNOTOR instead starts the login flow again.
                    if (ProductRegistry.INSTANCE.getProductType() != ProductType.RALNOTOR) {
                        ActivityRouter.goIndexActivity(MySettingActivity.this);
                    } else {
                        UserManager.getInstance().login(getApplication(), true, true,null);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Flips the headset preference and the switch at once, reports 0 or 1, then sends the new
     * mode; for example a stored true becomes false, the switch turns off, trackSpeakerMode(0)
     * runs and mode 0 goes to the server.
     */
    private void toggleSpeakerMode() {
        final int userID = UserManager.getInstance().getCurrentUid();
        if (AppPreferences.getInstance().isHeadsetMode(userID)) {
            AppPreferences.getInstance().setHeadsetMode(userID, false);
            speakerModeSwitch.setSelected(false);
            trackSpeakerMode(0);
        } else {
            AppPreferences.getInstance().setHeadsetMode(userID, true);
            speakerModeSwitch.setSelected(true);
            trackSpeakerMode(1);
        }
        // Rereads the preference just written, so the remote value always equals the new local
        // mode.
        setSpeakerModeRemote(AppPreferences.getInstance().isHeadsetMode(userID) ? 1 : 0);
    }

    /**
     * If the server answers with a different mode or fails, the preference is set back to the
     * opposite of the requested mode, and the switch view is refreshed to match.
     */
    private void setSpeakerModeRemote(final int speakerMode) {
        // If the server returns 0 after a request for 1, onFailure stores speakerMode == 0, which
        // is false, putting headset mode back to its state before the toggle.
        ProxyFactory.getInstance().getSettingService().updateSpeakerMode(speakerMode, new ResultCallback<Integer>() {
            @Override
            public void onSuccess(Integer result) {
                // A mismatch goes through onFailure with code -1 so both paths share the same
                // revert.
                if (result.intValue() != speakerMode) {
                    onFailure(-1, "set failed");
                }
            }

            @Override
            public void onFailure(Integer code, String message) {
                final int userID = UserManager.getInstance().getCurrentUid();
                AppPreferences.getInstance().setHeadsetMode(userID, speakerMode == 0);
                // The preference write happens on the callback's thread; only the view refresh is
                // posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateSpeakerSwitch();
                    }
                });
            }
        });
    }

    /**
     * Sends a voice_ear JSON event whose earMode is 0 for off or 1 for on and whose userId is the
     * current uid widened to long.
     */
    private void trackSpeakerMode(int speakerMode) {
        VoicePlayRecord record = new VoicePlayRecord();
        record.earMode = speakerMode;
        record.userId = (long) UserManager.getInstance().getCurrentUid();
        AnalyticsTracker.reportEventJson(getBaseContext(), null, "voice_ear", record.toJson5());

    }
}
