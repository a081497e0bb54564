/*
 * Shows the account security settings screen: a list with a login password row and optional pay
 * password, real-name and deactivation rows, each with a status line. Which rows appear comes from
 * the launching intent. Their first status comes from cached SecureManager values, and a server
 * request then overwrites both the rows and that cache before the list redraws. Tapping a row
 * opens a phone-binding dialog, an environment-adjusted web page or the deactivation screen, and a
 * successful deactivation is passed back to the caller. Status also refreshes on resume, on web
 * page events and on SecureManager callbacks, whose listeners are added in onCreate and removed in
 * onDestroy.
 */
package com.quavivik.account.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quavivik.account.AccountRunTime;
import com.quavivik.account.AccountTheme;
import com.quavivik.account.R;
import com.quavivik.account.api.AccountAPI;
import com.quavivik.account.api.model.SecurityResult;
import com.quavivik.account.api.model.resp.UserDeactivateResponse;
import com.quavivik.account.app.register.ISecureStatusListener;
import com.quavivik.account.app.register.SecureManager;
import com.quavivik.account.bi.AccountBIHelper;
import com.quavivik.account.html5.ServiceJSEvent;
import com.quavivik.account.view.RegisterPhoneDialog;
import com.quavivik.browser.HJWebBrowserSDK;
import com.quavivik.browser.WebBrowserOptions;
import com.quavivik.framework.adapter.BindableAdapter;
import com.quavivik.framework.env.HJEnvironment;
import com.quavivik.js.model.EventEmitResult;

import java.util.ArrayList;
import java.util.List;

import app.proto.BusinessRegistry;
import app.proto.JSCallback;
import app.proto.LegacyApiCallback;
import app.proto.ToastUtils;
import org.jetbrains.annotations.NotNull;

/**
 * Description: 账号安全设置 <br />
 */
public class SecureSettingActivity extends BaseActivity implements AdapterView.OnItemClickListener, BusinessRegistry.EmitListener, ISecureStatusListener {

    /**
     * Pay password pages: the modify URL is opened when the pay row is already set, the bind URL
     * when it is not.
     */
    public static final String MODIFY_PAY_URL = "https://my.account.example/account/m/#!/mobile/pay-update";
    public static final String BIND_PAY_URL = "https://my.account.example/account/m/#!/mobile/pay-bind";

    /**
     * Identity pages, chosen the same way by the real-name row's state.
     */
    public static final String MODIFY_IDENTITY_VERIFY_URL = "https://my.account.example/account/m/#!/identity";
    public static final String BIND_IDENTITY_VERIFY_URL = "https://my.account.example/account/m/#!/mobile/verify";

    /**
     * Row ids kept in SecureSettingItem.mID; click handling and the status text both branch on
     * them.
     */
    public static final int ID_LOGIN = 0;
    public static final int ID_PAY = 1;
    public static final int ID_REAL_NAME = 2;
    public static final int ID_DEACTIVATE = 3;

    /**
     * Used both by start and by the deactivation screen launch, so onActivityResult handles either
     * with one check.
     */
    public static final int REQUEST_CODE_USE_DEACTIVATE = 9099;

    /**
     * HTTPS is eight characters long, the same prefix length getUrl keeps before inserting QA or
     * YZ.
     */
    public static final String HTTPS = "https://";
    public static final String QA = "qa";
    public static final String YZ = "yz";

    private SecureAdapter mAdapter;
    private ArrayList<SecureSettingItem> mData = new ArrayList<SecureSettingItem>();

    // 是否显示支付密码项, 默认显示
    private boolean mIsPayPasswordVisible = true;
    // 是否显示实名状态, 默认显示
    private boolean mIsRealNameVisible = true;

    /**
     * Defaults here are overwritten by handleIntentData before the list is built.
     */
    private boolean mIsUserDeactivateVisible = true;

    /**
     * Row references stay null when their row is hidden, so every update checks them first.
     */
    private SecureSettingItem mPasswordItem;

    private SecureSettingItem mPayItem;

    private SecureSettingItem mRealNameItem;

    private SecureSettingItem mDeactivateItem;

    // 修改密码后webview回调的Event
    public static final String PAY_PWD_CHANGE_SUCCESS = "payPwdChangeSuccess";
    /**
     * Either event name makes onJSEmitEvent fetch the security status again.
     */
    public static final String AUTH_IDENTITY_CHANGE_SUCCESS = "authIdentityChangeSuccess";

    /**
     * 启动界面
     */
    @Deprecated
    public static void start(@NotNull Context context, boolean isPayPasswordVisible, boolean isRealNameVisible) {
        Intent intent = new Intent(context, SecureSettingActivity.class);
        intent.putExtra("extra_is_pay_password_visible", false);
        intent.putExtra("extra_is_real_name_visible", false);
        intent.putExtra("extra_is_user_deactivate_visible", true);
        // Only a BaseActivity caller is started for a result, so only it receives the RESULT_OK
        // forwarded after deactivation; other contexts get a plain launch.
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).startActivityForResult(intent, REQUEST_CODE_USE_DEACTIVATE);
        } else {
            context.startActivity(intent);
        }
    }

    /*****************************************************
     * override function
     *****************************************************/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.my_account_secure_setting);
        // Both registrations must be matched in onDestroy, or the shared registries keep a
        // reference to this finished activity.
        BusinessRegistry.getInstance().addListener(this);
        SecureManager.INSTANCE.registerListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws from the current row fields on each return to the screen; it does not query the
        // server again.
        refresh();
    }

    @Override
    protected int onLoadContentViewResId() {
        return R.layout.activity_secure_setting;
    }

    @Override
    protected void onInitView() {
        initView();
    }

    @Override
    protected void onApplyTheme() {
        super.onApplyTheme();
    }

    /**
     * A missing extra hides the pay and real-name rows and shows the deactivation row, whatever
     * the field defaults are.
     */
    private void handleIntentData() {
        if (getIntent() != null) {
            mIsPayPasswordVisible = getIntent().getBooleanExtra("extra_is_pay_password_visible", false);
            mIsRealNameVisible = getIntent().getBooleanExtra("extra_is_real_name_visible", false);
            mIsUserDeactivateVisible = getIntent().getBooleanExtra("extra_is_user_deactivate_visible", true);
        }
    }

    /**
     * 根据环境对不同环境的Url进行操作, 转成对应环境的url
     */
    public String getUrl(String url) {
        if (!TextUtils.isEmpty(url) && url.length() > 8) {
            HJEnvironment environment = AccountRunTime.instance().getEnvironment();
            switch (environment) {
                case ENV_ALPHA:
                    url = url.substring(0, 8) + QA + url.substring(8, url.length());
                    break;
                case ENV_BETA:
                    url = url.substring(0, 8) + YZ + url.substring(8, url.length());
                    break;
                default:
                    break;
            }
        }
        return url;
    }

    /**
     * 请求账号安全信息
     */
    private void requestFinanceStatus() {
        // Only rows that exist are updated, and each value is also written to SecureManager so the
        // next screen starts from the latest server state. A null result or missing user info
        // leaves rows and cache untouched, and no redraw happens.
        AccountAPI.requestUserSecurityInfo(new LegacyApiCallback<SecurityResult>() {
            @Override
            public void onRequestSuccess(SecurityResult result, int requestId) {
                super.onRequestSuccess(result, requestId);
                if (result == null || result.getSecurityUserInfo() == null) {
                    return;
                }
                SecurityResult.SecurityUserInfo info = result.getSecurityUserInfo();
                if (mPasswordItem != null) {
                    mPasswordItem.mEnabled = info.isChangedPassword();
                    SecureManager.INSTANCE.setChangedPassword(info.isChangedPassword());
                }
                if (mPayItem != null) {
                    mPayItem.mEnabled = info.isSetPayPassword();
                    SecureManager.INSTANCE.setSetPayPassword(info.isSetPayPassword());
                }
                if (mRealNameItem != null) {
                    mRealNameItem.mEnabled = info.isRealNameAuth();
                    SecureManager.INSTANCE.setRealNameAuth(info.isRealNameAuth());
                }
                refresh();
            }

            @Override
            public boolean onRequestFail(SecurityResult detailModel, int requestId) {
                // A failure changes nothing, so the rows keep the cached SecureManager values they
                // were built with.
                return super.onRequestFail(detailModel, requestId);
            }
        });
    }

    /**
     * 初始化View
     */
    private void initView() {
        // The visibility flags must be read before initListData, which decides from them which
        // rows to create.
        handleIntentData();
        initListData();
        ListView listView = (ListView) findViewById(R.id.secure_setting_list_view);
        mAdapter = new SecureAdapter(SecureSettingActivity.this, mData);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(this);
        // Runs after the adapter is attached, so the refresh in the success callback has an
        // adapter to notify.
        requestFinanceStatus();
    }

    /**
     * 初始化list数据
     */
    private void initListData() {
        // The login row is always first, and rows keep their insertion order, so a list position
        // indexes mData directly in onItemClick. For example, with pay hidden and real-name shown,
        // position 1 is the real-name row.
        mPasswordItem = new SecureSettingItem(ID_LOGIN, getString(R.string.login_password), SecureManager.INSTANCE.isChangedPassword(), "account_password");
        mData.add(mPasswordItem);

        if (mIsPayPasswordVisible) {
            mPayItem = new SecureSettingItem(ID_PAY, getString(R.string.pay_password), SecureManager.INSTANCE.isSetPayPassword(), "paypw_click");
            mData.add(mPayItem);
        }
        if (mIsRealNameVisible) {
            mRealNameItem = new SecureSettingItem(ID_REAL_NAME, getString(R.string.real_name_authentication), SecureManager.INSTANCE.isRealNameAuth(), "certification_click");
            mData.add(mRealNameItem);
        }
        if (mIsUserDeactivateVisible) {
            // Deactivation has no status, so enabled is fixed at false and the description line is
            // hidden in onBindItemView.
            mDeactivateItem = new SecureSettingItem(ID_DEACTIVATE, getString(R.string.hj_account_security_item_deactivate_title), false, "");
            mData.add(mDeactivateItem);
        }
    }

    /**
     * On destroy.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusinessRegistry.getInstance().removeListener(this);
        SecureManager.INSTANCE.unRegisterListener(this);
    }

    /*****************************************************
     * inner class
     *****************************************************/
    /**
     * Description: 账号安全项目列表适配器 <br />
     */
    public class SecureAdapter extends BindableAdapter<SecureSettingItem> {

        /**
         * Instantiates a new Secure adapter.
         *
         * @param context the context
         * @param data    the data
         */
        SecureAdapter(Context context, List<SecureSettingItem> data) {
            super(context, data);
        }

        /**
         * On new item view view.
         *
         * @param inflater the inflater
         * @param parent   the parent
         * @return the view
         */
        @Override
        public View onNewItemView(LayoutInflater inflater, ViewGroup parent) {
            ViewHolder holder = new ViewHolder();
            // The holder is stored as the view's tag so binding can reuse the looked-up child
            // views.
            View view = inflater.inflate(R.layout.my_account_list_text_item, null, false);
            holder.title = (TextView) view.findViewById(R.id.my_account_list_item_title);
            holder.des = (TextView) view.findViewById(R.id.my_account_list_item_des);

            holder.icon = (ImageView) view.findViewById(R.id.my_account_list_item_arrow);

            view.setTag(holder);
            return view;
        }

        /**
         * On bind item view.
         *
         * @param view     the view
         * @param item     the item
         * @param position the position
         * @param parent   the parent
         */
        @Override
        protected void onBindItemView(View view, SecureSettingItem item, int position, ViewGroup parent) {
            ViewHolder holder = (ViewHolder) view.getTag();
            holder.title.setText(item.mTitle);
            // Status text has four cases. An enabled real-name row reads authorized and other
            // enabled rows read already set. A disabled real-name row reads unauthorized and other
            // disabled rows read not set. Deactivation rows hide the line instead.
            if (item.mID != ID_DEACTIVATE) {
                holder.des.setText(item.mEnabled ? (item.mID == ID_REAL_NAME ? getString(R.string.authorized) : getString(R.string.already_setted)) : (item.mID == ID_REAL_NAME ? getString(R.string.unauthorized) : getString(R.string.not_setted)));
                holder.des.setTextColor(AccountTheme.mainHighlightColor);
                holder.des.setVisibility(View.VISIBLE);
            } else {
                holder.des.setVisibility(View.GONE);
            }
            holder.title.setTextColor(AccountTheme.mainNormalColor);
        }
    }

    /**
     * Description:view holder
     */
    class ViewHolder {
        TextView title;
        TextView des;
        ImageView icon;
    }

    /**
     * Description: 账号安全项目 <br />
     */
    public class SecureSettingItem {
        /**
         * mID is one of the ID_ constants; mEnabled means password changed, pay password set or
         * real-name verified depending on the row; mBIKey names the analytics event sent on click.
         */
        int mID;
        String mTitle;
        boolean mEnabled;
        String mBIKey;

        public SecureSettingItem(int id, String title, boolean enabled, String mBIKey) {
            this.mID = id;
            this.mTitle = title;
            this.mEnabled = enabled;
            this.mBIKey = mBIKey;
        }
    }

    /*****************************************************
     * callback function&implementation
     *****************************************************/

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mData == null) {
            return;
        }
        SecureSettingItem item = mData.get(position);
        if (item == null) {
            return;
        }

        int itemID = item.mID;

        // One options object serves both web pages, which open without the browser action bar.
        WebBrowserOptions options = new WebBrowserOptions.WebBrowserOptionsBuilder()
                .setIsShowActionBar(false)
                .build();

        if (itemID == ID_LOGIN) {
            // 弹出绑定手机号对话框, 关闭后根据结果码决定是否跳转修改密码界面
            RegisterPhoneDialog dialog = new RegisterPhoneDialog(this);
            // Non-cancelable, so the dialog can only close through its own flow, which reports a
            // result code to onDissmiss.
            dialog.setCancelable(false);
            dialog.addContentView()
                    .setDialogTitle(getString(R.string.dialog_register_phone_title_with_changepsd))
                    .setDialogDescription(getString(R.string.dialog_register_phone_description))
                    .setCompleteText(getString(R.string.dialog_register_phone_bind_phone))
                    .setBindListener(new RegisterPhoneDialog.OnBindListener() {
                        @Override
                        public void onDissmiss(int resultCode) {
                            // Any result code other than 2, 3 or 10 goes on to the password change
                            // screen; those three codes just close the dialog.
                            if (resultCode != 2
                                    && resultCode != 10
                                    && resultCode != 3) {
                                startCascadeActivity(new Intent(SecureSettingActivity.this, ModifyPasswordActivity.class));
                            }
                        }
                    }).show();
        } else if (itemID == ID_PAY) {
            // The row's current state picks modify or bind, and getUrl adjusts the host for the
            // running environment.
            HJWebBrowserSDK.getInstance().start(this, getUrl(item.mEnabled ? MODIFY_PAY_URL : BIND_PAY_URL), new ServiceJSEvent(), options);
        } else if (itemID == ID_REAL_NAME) {
            HJWebBrowserSDK.getInstance().start(this, getUrl(item.mEnabled ? MODIFY_IDENTITY_VERIFY_URL : BIND_IDENTITY_VERIFY_URL), new ServiceJSEvent(), options);
        } else if (itemID == ID_DEACTIVATE) {
            UserDeactivateActivity.startActivity(this, REQUEST_CODE_USE_DEACTIVATE);
        }
        // Sent after every click, including the deactivation row, whose key is an empty string.
        AccountBIHelper.getInstance().buildEvent(this, item.mBIKey).commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful deactivation passes its data back to whoever started this screen and closes
        // it; a cancellation stays here and shows the server message, if any, as a toast.
        if (requestCode == REQUEST_CODE_USE_DEACTIVATE && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        } else if (requestCode == REQUEST_CODE_USE_DEACTIVATE && resultCode == RESULT_CANCELED) {
            UserDeactivateResponse response = data != null ? (UserDeactivateResponse) data.getSerializableExtra("user_deactivate_response") : null;
            if (response != null && !TextUtils.isEmpty(response.getMessage())) {
                ToastUtils.show(this, response.getMessage());
            }
        }
    }

    @Override
    public void onJSEmitEvent(EventEmitResult newEvent, String scope, JSCallback sender) {
        // Other event names are ignored; only the two change events trigger a new status request.
        if (newEvent != null) {
            String eventName = newEvent.getEventName();
            if (TextUtils.equals(eventName, PAY_PWD_CHANGE_SUCCESS) || TextUtils.equals(eventName, AUTH_IDENTITY_CHANGE_SUCCESS)) {
                requestFinanceStatus();
            }
        }
    }

    private void refresh() {
        // Callbacks can arrive before initView creates the adapter, so a missing adapter makes
        // this a no-op.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * XOR is true only when the reported value differs from the shown one. For example, a row
     * showing false and a callback with true updates the row and redraws; equal values skip the
     * redraw. The new value is read back from SecureManager, not taken from the parameter.
     */
    @Override
    public void onPasswordChanged(boolean isChanged) {
        // 密码状态刷新
        if (mPasswordItem != null && isChanged ^ mPasswordItem.mEnabled) {
            mPasswordItem.mEnabled = SecureManager.INSTANCE.isChangedPassword();
            refresh();
        }
    }

    /**
     * Same XOR check and SecureManager read-back as onPasswordChanged, applied to the pay row.
     */
    @Override
    public void onPayPasswordChanged(boolean isChanged) {
        // 支付密码状态刷新
        if (mPayItem != null && isChanged ^ mPayItem.mEnabled) {
            mPayItem.mEnabled = SecureManager.INSTANCE.isSetPayPassword();
            refresh();
        }
    }

    /**
     * Same pattern for the real-name row; a hidden row stays null and the callback does nothing.
     */
    @Override
    public void onRealNameAuthChanged(boolean isRealNameAuth) {
        if (mRealNameItem != null && isRealNameAuth ^ mRealNameItem.mEnabled) {
            // 实名状态刷新
            mRealNameItem.mEnabled = SecureManager.INSTANCE.isRealNameAuth();
            refresh();
        }
    }
}
