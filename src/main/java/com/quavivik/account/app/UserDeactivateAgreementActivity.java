/*
 * Shows the deactivation agreement. It picks the product name and appellation by package name,
 * using the same rule as UserDeactivateActivity, and fills the greeting, body text and screen
 * title from them. The title is set in onInitView rather than onCreate because it depends on the
 * chosen name.
 */
package com.quavivik.account.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.quavivik.account.R;

public class UserDeactivateAgreementActivity extends BaseActivity {

    private TextView mAppellation;

    /**
     * Holds the agreement body text.
     */
    private TextView mContext;

    public static void startActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, UserDeactivateAgreementActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int onLoadContentViewResId() {
        return R.layout.hj_account_activity_user_deactivate_agreement;
    }

    @Override
    protected void onInitView() {
        mAppellation = (TextView) findViewById(R.id.hj_account_activity_user_deactivate_agreement_appellation);
        mContext = (TextView) findViewById(R.id.hj_account_activity_user_deactivate_agreement_content);
        final String packagename = this.getPackageName();
        // The ralnotor package uses its own name and appellation strings; every other package uses
        // the default ones.
        if ("com.quavivik.ralnotor".equals(packagename)) {
            String name = this.getString(R.string.hj_account_user_deactivate_agreement_ralnotor_name);
            String appellation = this.getString(R.string.hj_account_user_deactivate_agreement_ralnotor_appellation);
            mAppellation.setText(this.getString(R.string.hj_account_activity_user_deactivate_agreement_appellation_title, appellation));
            // The same name is passed for all four format arguments of the body text.
            mContext.setText(this.getString(R.string.hj_account_activity_user_deactivate_agreement_content, name, name, name,
                    name));
            setTitle(this.getString(R.string.hj_account_activity_user_deactivate_agreement_head_title, name));
        } else {
            String name = this.getString(R.string.hj_account_user_deactivate_agreement_quavivik_name);
            String appellation = this.getString(R.string.hj_account_user_deactivate_agreement_quavivik_appellation);
            mAppellation.setText(this.getString(R.string.hj_account_activity_user_deactivate_agreement_appellation_title, appellation));
            mContext.setText(this.getString(R.string.hj_account_activity_user_deactivate_agreement_content, name, name, name,
                    name));
            setTitle(this.getString(R.string.hj_account_activity_user_deactivate_agreement_head_title, name));
        }
    }

    /**
     * Closes the agreement and returns to the screen that opened it.
     */
    public void onDimissBtnClicked(View view) {
        this.finish();
    }

}
