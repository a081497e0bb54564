/*
 * Verifies a phone number by SMS and binds it to the signed-in account, both for a first bind and
 * for replacing a bound number. The number, its country code, the currently bound number and a tip
 * text arrive as intent extras through handleIntentData. Whether the bound-number extra is empty
 * picks the title and the analytics event names. onGetCheckSign is called from the code field; it
 * sends the code request and drives the field's countdown. The confirm button runs bindPhone,
 * which checks that a code was typed and submits the number with the code. On success, the new
 * number is saved to the local user info, the static listener on RegisterPhoneDialog is told, and
 * the screen returns RESULT_OK.
 */
package com.quavivik.account.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.quavivik.account.AccountManager;
import com.quavivik.account.AccountTheme;
import com.quavivik.account.R;
import com.quavivik.account.api.AccountSDKAPI;
import com.quavivik.account.api.AccountSDKAPIRestVolleyCallback;
import com.quavivik.account.api.model.req.BindMobilePhoneRequest;
import com.quavivik.account.api.model.req.SendSMSValidCodeRequest;
import com.quavivik.account.api.model.resp.BindMobilePhoneResponse;
import com.quavivik.account.api.model.resp.SendSMSValidCodeResponse;
import com.quavivik.account.bi.AccountBIHelper;
import com.quavivik.account.view.CheckSignEdittext;
import com.quavivik.account.view.RegisterPhoneDialog;

import app.proto.ApiRequest3;
import app.proto.AppConfig5;

public class SMSValidActivity extends BaseActivity implements View.OnClickListener, CheckSignEdittext.CheckSignListener {
    /**
     * The phone-number extra is required in practice, since onGetCheckSign stops with a toast when
     * it is empty.
     */
    public static final String EXTRA_STRING_PHONE_NUM = "extra_sms_valid_phone_num";
    public static final String EXTRA_STRING_BIND_PHONE_NUM = "extra_sms_valid_bind_phone_num";
    public static final String EXTRA_STRING_BIND_PHONE_TIPS = "extra_sms_valid_bind_tip";
    public static final String EXTRA_STRING_BIND_PHONE_COUNTRY_NUM = "extra_sms_valid_bind_country_num";

    private String mPhoneNum;

    /**
     * Number already bound, if any: empty or null selects the first-bind flow, anything else the
     * change flow.
     */
    private String mBindPhoneNum;

    /**
     * Only used to pick the analytics source: empty gives "account", otherwise "more".
     */
    private String mTipText;

    /**
     * Country calling code without the plus sign, which is added when the mobile string is built.
     */
    private String mCountryNum;

    /**
     * Filled by checkInput from the code field just before bindPhone builds its request.
     */
    private String mSmsCode;

    private CheckSignEdittext mCheckSignEdittext;

    private Button mBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mBindPhoneNum is set only by handleIntentData, so the change-number title shows only if
        // that has run and found a non-empty extra.
        if (TextUtils.isEmpty(mBindPhoneNum)) {
            setTitle(R.string.bind_phone_num);
        } else {
            setTitle(R.string.change_phone_num);
        }
    }

    @Override
    protected int onLoadContentViewResId() {
        return R.layout.hj_account_activity_sms_valid;
    }

    @Override
    protected void onInitView() {
        initView();
    }

    @Override
    protected void handleIntentData(Intent intent) {
        super.handleIntentData(intent);

        // Without extras the fields stay null, which later counts as empty: onGetCheckSign then
        // refuses to send, and the first-bind flow is used.
        if (intent != null && intent.getExtras() != null) {
            mPhoneNum = intent.getStringExtra(EXTRA_STRING_PHONE_NUM);
            mBindPhoneNum = intent.getStringExtra(EXTRA_STRING_BIND_PHONE_NUM);
            mTipText = intent.getStringExtra(EXTRA_STRING_BIND_PHONE_TIPS);
            mCountryNum = intent.getStringExtra(EXTRA_STRING_BIND_PHONE_COUNTRY_NUM);
        }
    }

    @Override
    protected void onApplyTheme() {
        super.onApplyTheme();
        mCheckSignEdittext.getEditText().setTextColor(AccountTheme.mainNormalColor);
        mCheckSignEdittext.getEditText().setHintTextColor(AccountTheme.mainThinColor);

        mBtn.setBackgroundResource(AccountTheme.buttonBgId);
    }

    @Override
    public void onClick(View v) {
        // Only the confirm button is wired to this listener; requests for a code come through
        // onGetCheckSign instead.
        if (v.getId() == R.id.bind_phone_bt) {
            bindPhone();
        }
    }

    protected void initView() {
        mCheckSignEdittext = (CheckSignEdittext) findViewById(R.id.bind_phone_check_sign);
        mCheckSignEdittext.setListener(this);
        mBtn = (Button) findViewById(R.id.bind_phone_bt);
        mBtn.setOnClickListener(this);
    }

    @Override
    public void onGetCheckSign() {
        // Only the national number is checked for emptiness, not the country code.
        if (TextUtils.isEmpty(mPhoneNum)) {
            Toast.makeText(this, R.string.input_correct_phonenumber, Toast.LENGTH_SHORT)
                    .show();
            return;
        }

        // The mobile string is "+" plus country code, a space, then the number. For example, code
        // "1" and number "5550100" give "+1 5550100". bindPhone uses the same format.
        SendSMSValidCodeRequest request = new SendSMSValidCodeRequest.Builder(1004).setMobile("+" + mCountryNum + " " + mPhoneNum)
                .build();

        AccountSDKAPI.getInstance().sendSMSValidCode(this, request, new AccountSDKAPIRestVolleyCallback<SendSMSValidCodeResponse>() {

            @Override
            public void onStart(ApiRequest3 apiRequest) {
                super.onStart(apiRequest);
                // The countdown starts when the request goes out, not on success; doFailed ends it
                // early.
                mCheckSignEdittext.startCountdown();
            }

            @Override
            public void doSuccess(SendSMSValidCodeResponse thiz) {
                Toast.makeText(SMSValidActivity.this, R.string.dynamiccode_sendto_phone,
                        Toast.LENGTH_SHORT).show();
                // First binds log a result and a source; the change flow logs a bare event under a
                // different name.
                if (TextUtils.isEmpty(mBindPhoneNum)) {
                    //绑定手机号
                    AccountBIHelper.getInstance().buildEvent(SMSValidActivity.this,
                            "mobile_bind_sign_code")
                            .addExtData("result", "success")
                            .addExtData("source",
                                    TextUtils.isEmpty(mTipText) ? "account" :
                                            "more")
                            .commit();
                } else {
                    //更换手机号
                    AccountBIHelper.getInstance().buildEvent(SMSValidActivity.this,
                            "phonebind_getcode").commit();
                }
            }

            @Override
            public boolean doFailed(int errorCode, SendSMSValidCodeResponse thiz) {

                mCheckSignEdittext.endCountdown();

                if (TextUtils.isEmpty(mBindPhoneNum)) {
                    AccountBIHelper.getInstance().buildEvent(SMSValidActivity.this, "mobile_bind_sign_code")
                            .addExtData("result", "fail")
                            .addExtData("source",
                                    TextUtils.isEmpty(mTipText) ? "account" :
                                            "more")
                            .addExtData("return_code", String
                                    .valueOf(thiz.getCode())).commit();
                } else {
                    AccountBIHelper.getInstance().buildEvent(SMSValidActivity.this, "phonebind_getcode_fail").commit();
                }

                return super.doFailed(errorCode, thiz);
            }
        });


    }

    private void bindPhone() {
        // checkInput also stores the typed code in mSmsCode, so it must run before the request is
        // built.
        if (!checkInput()) {
            return;
        }

        BindMobilePhoneRequest request = new BindMobilePhoneRequest.Builder(AppConfig5.getInstance()
                .getAccessToken(), "+" + mCountryNum + " " + mPhoneNum, mSmsCode).build();
        AccountSDKAPI.getInstance().bindMobilePhone(this, request, new AccountSDKAPIRestVolleyCallback<BindMobilePhoneResponse>() {

            @Override
            public void doSuccess(BindMobilePhoneResponse thiz) {
                Toast.makeText(SMSValidActivity.this, R.string.bind_phone_num_success, Toast.LENGTH_SHORT)
                        .show();
                // Checked for null each time because it is a static on RegisterPhoneDialog that
                // may be unset.
                if (RegisterPhoneDialog.getOnBindFinishListener() != null) {
                    RegisterPhoneDialog.getOnBindFinishListener().onSuccess(mPhoneNum);
                }
                // Stores the national number without the country prefix that was sent to the
                // server, then commits the change.
                AccountManager.instance().getUserInfo().setMobile(mPhoneNum);
                AccountManager.instance().commitModify();

                if (TextUtils.isEmpty(mBindPhoneNum)) {
                    AccountBIHelper.getInstance().buildEvent(SMSValidActivity.this, "mobile_bind_vertify")
                            .addExtData("result", "success")
                            .addExtData("source",
                                    TextUtils.isEmpty(mTipText) ? "account" :
                                            "more")
                            .commit();
                } else {
                    AccountBIHelper.getInstance().buildEvent(SMSValidActivity.this, "phonebind_change").commit();
                }

                // Lets a caller that started this screen for a result know the bind went through;
                // on failure the screen stays open for another attempt.
                setResult(Activity.RESULT_OK);
                finish();
            }

            @Override
            public boolean doFailed(int errorCode, BindMobilePhoneResponse thiz) {
                // The static listener is told of the failure before the base callback's doFailed
                // handles the error.
                if (RegisterPhoneDialog.getOnBindFinishListener() != null) {
                    RegisterPhoneDialog.getOnBindFinishListener().onFail();
                }
                if (TextUtils.isEmpty(mBindPhoneNum)) {
                    AccountBIHelper.getInstance().buildEvent(SMSValidActivity.this, "mobile_bind_vertify")
                            .addExtData("result", "fail")
                            .addExtData("source",
                                    TextUtils.isEmpty(mTipText) ? "account" :
                                            "more")
                            .addExtData("return_code", String
                                    .valueOf(thiz.getCode())).commit();
                } else {
                    AccountBIHelper.getInstance().buildEvent(SMSValidActivity.this, "phonebind_change_fail").commit();
                }
                return super.doFailed(errorCode, thiz);
            }
        });
    }

    private boolean checkInput() {
        // Only emptiness is checked; no length or format check is made here.
        mSmsCode = mCheckSignEdittext.getText().toString();
        if (TextUtils.isEmpty(mSmsCode)) {
            Toast.makeText(this, R.string.dynamic_empty, Toast.LENGTH_SHORT)
                    .show();
            return false;
        }

        return true;
    }
}
