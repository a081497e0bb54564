/*
 * Shows one promoter from intent extras and lets the seller remove them. onCreate reads the user
 * id, fills the name, nickname, mobile and avatar views, and wires the back and remove buttons to
 * onClick. removePromoter sends one request at a time with the login token and the user id. On
 * success it returns operate code 1000 with RESULT_OK and closes; on failure it stays open and
 * shows a prompt for the error code.
 */
package com.quavivik.ralnotor.distribution.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavivik.ralnotor.distribution.R;
import com.quavivik.ralnotor.uikit.AbstractActivity;

import app.proto.AccountDataManager;
import app.proto.DistributionApi;
import app.proto.ImageLoaderHelper;
import app.proto.PromoteUtils;
import app.proto.PromoterIntentKeys;
import app.proto.ResultCallback;
import app.proto.UserManager;

/**
 * One promoter of the seller (opened from the promoter list, the apply list and the
 * promoter_detail scheme with the promoter's user id, names, avatar and mobile). Removing the
 * promoter ends the relationship on the server and hands back operate code 1000.
 */
public class PromoterDetailActivity extends AbstractActivity implements View.OnClickListener {

    /**
     * Read once in onCreate; it is 0 when the intent has no user id extra.
     */
    private long userId;

    /**
     * Set while a remove request is in flight, so repeated taps send no second request; both
     * callbacks clear it.
     */
    private boolean removing;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.promote_activity_promoter_detail);
        Intent intent = getIntent();
        userId = intent.getLongExtra(PromoterIntentKeys.EXTRA_PROMOTER_USER_ID, 0);
        ((TextView) findViewById(R.id.promoter_detail_user_name)).setText(intent.getStringExtra(PromoterIntentKeys.EXTRA_PROMOTER_USER_NAME));
        ((TextView) findViewById(R.id.promoter_detail_nick_name)).setText(intent.getStringExtra(PromoterIntentKeys.EXTRA_PROMOTER_USER_NICK));
        ((TextView) findViewById(R.id.promoter_detail_mobile)).setText(intent.getStringExtra(PromoterIntentKeys.EXTRA_PROMOTER_USER_MOBILE));
        ImageLoaderHelper.getHeadPicLoader().displayImage(intent.getStringExtra(PromoterIntentKeys.EXTRA_PROMOTER_USER_AVATAR),
                (ImageView) findViewById(R.id.promoter_detail_head_photo));
        findViewById(R.id.promoter_detail_image_back).setOnClickListener(this);
        findViewById(R.id.promoter_detail_remove_tv).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.promoter_detail_image_back) {
            finish();
        } else if (id == R.id.promoter_detail_remove_tv) {
            removePromoter();
        }
    }

    private void removePromoter() {
        if (removing) {
            return;
        }
        removing = true;
        // Without a login token, an empty string is sent as the token.
        String token = UserManager.getInstance().hasLoginToken() ? AccountDataManager.getInstance().getAccessToken() : "";
        DistributionApi.getInstance().getPromoter(token, userId, new ResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                removing = false;
                Intent data = new Intent();
                // The caller receives this code together with RESULT_OK through its activity
                // result.
                data.putExtra(PromoterIntentKeys.RETURN_DATA_OPERATE_CODE, PromoterIntentKeys.REQUEST_CODE_1000);
                setResult(Activity.RESULT_OK, data);
                finish();
            }

            @Override
            public void onFailure(Integer errorCode, String errorMsg) {
                // Cleared before the prompt so that tapping remove again sends a new request.
                removing = false;
                PromoteUtils.showPromote(PromoterDetailActivity.this, errorCode);
            }
        });
    }
}
