/*
 * Collects a phone number and a country code, then hands them to SMSValidActivity to verify by
 * SMS. The page works in bind mode when no current number comes in the intent, and in change mode
 * when one does; this choice sets the title, the button label and the analytics event names. The
 * country comes back from CountrySelectListActivity as a name and a calling code. When the SMS
 * page returns RESULT_OK, this page finishes with RESULT_OK as well. The optional tip text both
 * shows in a banner and sets the "source" value of the bind events.
 */
package com.quavivik.account.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.quavivik.account.AccountTheme;
import com.quavivik.account.R;
import com.quavivik.account.bi.AccountBIHelper;
import com.quavivik.account.view.ClearEditText;

/**
 * 绑定手机页面
 *
 */
public class BindPhoneActivity extends BaseActivity implements View.OnClickListener
{
    private ClearEditText mEditPhoneNum;
    private Button mbt;
    private View mCountryBtn;
    private TextView mCountryName;
    private TextView mCountryNum;
    private TextView mTipTv;
    /**
     * Filled by checkInput from the edit field and sent to the SMS page.
     */
    private String mPhoneNum;
    /**
     * The number already bound. When empty the page is in bind mode; otherwise it is in change
     * mode.
     */
    private String mBindPhoneNum;
    private String mTipText;
    private String cName;
    private String cNum;

    public static final String EXTRA_STRING_BIND_PHONE_NUMBER = "extra_bind_phone_number";
    public static final String EXTRA_STRING_COUNTRY_NAME = "extra_bind_phone_country_name";
    public static final String EXTRA_STRING_COUNTRY_NUM = "extra_bind_phone_country_num";

    public static final int REQUEST_CODE_BY_COUNTRY_SELECT = 1000;
    public static final int REQUEsT_CODE_BY_SMS_VAlID_BIND = 1002;


    public static void start(Activity activity){
        activity.startActivity(new Intent(activity, BindPhoneActivity.class));
    }

    /**
     * The tip text goes under the same key that handleIntentData reads back.
     */
    public static void startActivityForResult(Activity activity, String tipText, int requestcode){
        Intent intent = new Intent(activity, BindPhoneActivity.class);
        intent.putExtra("bind_phone_tip_text", tipText);
        activity.startActivityForResult(intent, requestcode);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // mBindPhoneNum is already set here, because super.onCreate calls the overridden
        // handleIntentData first.
        if(TextUtils.isEmpty(mBindPhoneNum)){
            setTitle(R.string.bind_phone_num);
        }
        else {
            setTitle(R.string.change_phone_num);
        }

    }

    @Override
    protected void handleIntentData(Intent intent) {
        super.handleIntentData(intent);

        // The fields change only when the intent carries extras. A missing key then resets its
        // field to null.
        if(intent != null && intent.getExtras() != null){
            mBindPhoneNum =  intent.getStringExtra(EXTRA_STRING_BIND_PHONE_NUMBER);
            cName = intent.getStringExtra(EXTRA_STRING_COUNTRY_NAME);
            cNum = intent.getStringExtra(EXTRA_STRING_COUNTRY_NUM);
            mTipText = intent.getStringExtra("bind_phone_tip_text");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // In bind mode, "source" is "account" when there is no tip text and "more" when there is
        // one. Change mode logs a different event with no extra data.
        if(TextUtils.isEmpty(mBindPhoneNum)) {
            AccountBIHelper.getInstance().buildEvent(this, "mobile_bind_show")
                    .addExtData("source", TextUtils.isEmpty(mTipText) ? "account" : "more").commit();
        } else {
            AccountBIHelper.getInstance().buildEvent(this, "phonebind_show").commit();
        }

    }

    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // This puts the new intent's extras into the fields but does not refresh the views.
        handleIntentData(intent);
    }

    @Override
    protected int onLoadContentViewResId()
    {
        return R.layout.hj_account_activity_bind_phone;
    }

    @Override
    protected void onInitView()
    {
        initView();
        updateView();
    }

    @Override
    public void onApplyTheme() {
        super.onApplyTheme();
        mEditPhoneNum.setTextColor(AccountTheme.mainNormalColor);
        mEditPhoneNum.setHintTextColor(AccountTheme.mainThinColor);
        mbt.setBackgroundResource(AccountTheme.buttonBgId);
    }

    @Override
    public void onBackPressed() {
        // The base call finishes the page first; the return event is logged after that.
        super.onBackPressed();
        if(TextUtils.isEmpty(mBindPhoneNum)) {
            AccountBIHelper.getInstance().buildEvent(this, "mobile_bind_return")
                    .addExtData("source", TextUtils.isEmpty(mTipText) ? "account" : "more").commit();
        } else {
            AccountBIHelper.getInstance().buildEvent(this, "phonebind_return").commit();
        }
    }

    @Override
    protected void onDestroy() {
        setResult(RESULT_OK);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base class handles the cascade close code before the checks below run.
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CODE_BY_COUNTRY_SELECT && resultCode == RESULT_OK) {
            // If the country picker sends no data, the current country stays.
            if(data == null)
                return;

            cName = data.getStringExtra(EXTRA_STRING_COUNTRY_NAME);
            cNum = data.getStringExtra(EXTRA_STRING_COUNTRY_NUM);
            updateView();

        }
        else if ( requestCode == REQUEsT_CODE_BY_SMS_VAlID_BIND && resultCode == RESULT_OK) {//绑定完，直接finish
            // Finishing with RESULT_OK here lets the caller, such as ChangePhoneActivity, reload
            // the new number.
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onClick(View v)
    {
        if(v.getId() == R.id.bind_phone_bt)
        {
            if(!checkInput())
                return;

            Intent intent = new Intent(BindPhoneActivity.this, SMSValidActivity.class);
            intent.putExtra("extra_sms_valid_phone_num", mPhoneNum);
            intent.putExtra("extra_sms_valid_bind_phone_num", mBindPhoneNum);
            intent.putExtra("extra_sms_valid_bind_tip", mTipText);
            // The SMS page gets the code without a plus sign, for example "+852" becomes "852". An
            // empty code becomes "86".
            intent.putExtra("extra_sms_valid_bind_country_num", checkStartWithPlus(cNum, false));
            startActivityForResult(intent, REQUEsT_CODE_BY_SMS_VAlID_BIND);
        }

        else if(v.getId() ==R.id.bind_phone_country_button){
            Intent intent = new Intent(BindPhoneActivity.this, CountrySelectListActivity.class);
            startActivityForResult(intent, REQUEST_CODE_BY_COUNTRY_SELECT);
        }

    }

    private void initView()
    {

        mEditPhoneNum = (ClearEditText)findViewById(R.id.bind_phone_num);
        mbt = (Button)findViewById(R.id.bind_phone_bt);
        if(TextUtils.isEmpty(mBindPhoneNum)) {
            mbt.setText(R.string.bind_phone_num);
        }else {
            mbt.setText(R.string.change_phone_num);
        }

        mbt.setOnClickListener(this);
        mCountryBtn = findViewById(R.id.bind_phone_country_button);
        mCountryBtn.setOnClickListener(this);
        mCountryName = (TextView) findViewById(R.id.bind_phone_country_name);
        mCountryNum = (TextView) findViewById(R.id.bind_phone_country_num);
        mTipTv= (TextView) findViewById(R.id.bind_phone_tip_text_view);

    }

    private void updateView()
    {
        if(TextUtils.isEmpty(cName)){
            mCountryName.setText(R.string.hj_account_bind_phone_country_name_default);
        }else {
            mCountryName.setText(cName);
        }

        if(TextUtils.isEmpty(cNum)){
            mCountryNum.setText(R.string.hj_account_bind_phone_country_num_default);
        }else {
            mCountryNum.setText(checkStartWithPlus(cNum, true));
        }

        if(!TextUtils.isEmpty(mTipText)){
            mTipTv.setText(mTipText);
            mTipTv.setVisibility(View.VISIBLE);
        }else {
            mTipTv.setVisibility(View.GONE);
        }
    }

    /**
     * Only emptiness is checked, so input made of spaces passes. Reading the text into mPhoneNum
     * is a side effect that onClick relies on.
     */
    private boolean checkInput()
    {
        boolean ret = true;
        mPhoneNum = mEditPhoneNum.getText().toString();

        if(TextUtils.isEmpty(mPhoneNum))
        {
            Toast.makeText(this, R.string.input_correct_phonenumber, Toast.LENGTH_SHORT).show();
            ret = false;
        }

        return ret;
    }

    /**
     * With enable true, a "+" is added at the front, so "852" becomes "+852". With enable false,
     * one leading "+" is removed, so "+852" becomes "852". An empty number gives "+86" or "86",
     * and the result is trimmed at both ends.
     */
    private String checkStartWithPlus(String number, boolean enable){
        if(TextUtils.isEmpty(number)){
            if(enable)
                return "+86";
            else
                return "86";
        }

        if(enable){
            if(!number.startsWith("+"))
                number = "+"+number;
        }
        else if(number.startsWith("+"))
            number = number.substring(1, number.length());
        return number.trim();
    }

}
