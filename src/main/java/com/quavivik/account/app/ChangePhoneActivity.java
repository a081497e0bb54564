/*
 * Shows the current phone number passed in EXTRA_VALUE_PHONE_NUMBER, with a button that opens
 * BindPhoneActivity in change mode and passes the number as shown. When that page returns
 * RESULT_OK under request code 999, the field is refilled from the mobile number in
 * AccountManager's user info. Page shows and back presses are logged to the BI helper.
 */
package com.quavivik.account.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.quavivik.account.AccountManager;
import com.quavivik.account.AccountTheme;
import com.quavivik.account.R;
import com.quavivik.account.bi.AccountBIHelper;

/**
 * 更换手机
 *
 */
public class ChangePhoneActivity extends BaseActivity implements View.OnClickListener
{
    public static final String EXTRA_VALUE_PHONE_NUMBER = "extra_phone_number";
    private EditText mEdit;
    private Button mBtn;
    private TextView mTitle;
    private String mPhoneNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setTitle(R.string.account_change_mobile_title);
        // These views are already set here, because super.onCreate runs onInitView, and
        // mPhoneNumber was read earlier in that same call through handleIntentData.
        mTitle.setText(R.string.hj_account_change_phone_label);
        mEdit.setText(mPhoneNumber);
        mBtn.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AccountBIHelper.getInstance().buildEvent(this, "phonebind_change_show")
                .commit();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        AccountBIHelper.getInstance().buildEvent(this, "phonebind_change_return")
                .commit();
    }

    @Override
    protected int onLoadContentViewResId()
    {
        return R.layout.hj_account_avtivity_change_phone;
    }

    @Override
    protected void onInitView()
    {

        mTitle = (TextView) findViewById(R.id.hj_account_change_phone_title);
        mEdit = (EditText) findViewById(R.id.hj_account_change_phone_number);
        mBtn = (Button) findViewById(R.id.hj_account_change_phone_btn);

    }

    @Override
    public void onApplyTheme() {
        super.onApplyTheme();
        mEdit.setTextColor(AccountTheme.mainNormalColor);
        mEdit.setHintTextColor(AccountTheme.mainThinColor);
        mBtn.setBackgroundResource(AccountTheme.buttonBgId);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntentData(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The value 999 must match the request code used in onClick.
        if (requestCode == 999 && resultCode == RESULT_OK) {
            mEdit.setText(AccountManager.instance().getUserInfo().getMobile());
        }
    }

    @Override
    public void onClick(View v)
    {

        if (v.getId() == R.id.hj_account_change_phone_btn )
        {
            Intent i = new Intent(this, BindPhoneActivity.class);
            // The trimmed field text decides the mode of the bind page: an empty field opens it in
            // bind mode instead of change mode.
            i.putExtra(BindPhoneActivity.EXTRA_STRING_BIND_PHONE_NUMBER, mEdit.getText().toString().trim());
            startActivityForResult(i, 999);
        }
    }

    @Override
    protected void handleIntentData(Intent intent) {
        super.handleIntentData(intent);

        if(intent != null) {
            // A missing extra leaves mPhoneNumber null, and the field in onCreate then shows
            // empty.
            mPhoneNumber = intent.getStringExtra(EXTRA_VALUE_PHONE_NUMBER);
        }
    }
}
