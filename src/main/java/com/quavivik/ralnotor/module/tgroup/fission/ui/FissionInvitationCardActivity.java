package com.quavivik.ralnotor.module.tgroup.fission.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavivik.ralnotor.R;
import com.quavivik.ralnotor.model.business.group.ChargeGroupVo;
import com.quavivik.ralnotor.uikit.AbstractActivity;

import app.proto.ActivityNavigator;
import app.proto.ImageLoaderHelper;
import com.quavivik.ralnotor.model.business.PromotersItemVo;

/**
 * 裂变邀请卡：the invitation card of a paid group (its avatar, name and page link), opened to create
 * (mode 0), edit (1) or share (2) the group's card. Done hands the group back to the caller as
 * "extra_fission_group".
 */
public class FissionInvitationCardActivity extends AbstractActivity implements View.OnClickListener {
    private static final String EXTRA_GROUP = "extra_fission_group";
    private static final String EXTRA_MODE = "extra_fission_mode";
    private static final String EXTRA_SOURCE = "extra_fission_source";
    private static final String EXTRA_SHOW_SHARE = "extra_fission_show_share";
    private static final String EXTRA_DISTRIBUTION_TYPE = "extra_fission_distribution_type";
    private static final String EXTRA_ITEM = "extra_fission_item";

    private ChargeGroupVo group;
    private int mode;

    public static void launchForResult(Activity activity, ChargeGroupVo group, int mode, int requestCode) {
        start(activity, group, mode, requestCode, 1);
    }

    /**
     * source tells the card screen where it was opened from (2: the poster group list).
     */
    public static void start(Activity activity, ChargeGroupVo group, int mode, int requestCode, int source) {
        Intent intent = new Intent(activity, FissionInvitationCardActivity.class);
        intent.putExtra(EXTRA_GROUP, group);
        intent.putExtra(EXTRA_MODE, mode);
        intent.putExtra(EXTRA_SOURCE, source);
        activity.startActivityForResult(intent, requestCode);
        ActivityNavigator.overrideEnterTransition(activity);
    }

    /**
     * The card of a promoted group opened from a page (editPromotionPoster); with needShowShare,
     * done opens the product's share screen (FissionShareActivity, distributionType as its
     * promotion type) and closes the card.
     */
    public static void launchPromotion(Activity activity, ChargeGroupVo group, int mode, int source, int distributionType,
                                       long productId, boolean needShowShare, PromotersItemVo item) {
        Intent intent = new Intent(activity, FissionInvitationCardActivity.class);
        intent.putExtra(EXTRA_GROUP, group);
        intent.putExtra(EXTRA_MODE, mode);
        intent.putExtra(EXTRA_SOURCE, source);
        intent.putExtra(EXTRA_SHOW_SHARE, needShowShare);
        intent.putExtra(EXTRA_DISTRIBUTION_TYPE, distributionType);
        intent.putExtra(EXTRA_ITEM, item);
        activity.startActivity(intent);
        ActivityNavigator.overrideEnterTransition(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fission_invitation_card);
        group = (ChargeGroupVo) getIntent().getSerializableExtra(EXTRA_GROUP);
        mode = getIntent().getIntExtra(EXTRA_MODE, 0);
        if (group == null) {
            finish();
            return;
        }
        ImageView backView = findViewById(R.id.image_back);
        backView.setVisibility(View.VISIBLE);
        backView.setOnClickListener(this);
        TextView titleView = findViewById(R.id.actionbar_title);
        titleView.setText(mode == 2 ? R.string.fission_card_title_share : R.string.fission_card_title);
        ((TextView) findViewById(R.id.fission_card_group_name)).setText(group.getName());
        ((TextView) findViewById(R.id.fission_card_link)).setText(group.getPageUrl());
        ImageLoaderHelper.getHeadPicLoader().displayImage(group.getAvatar(), (ImageView) findViewById(R.id.fission_card_avatar));
        findViewById(R.id.fission_card_done).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        PromotersItemVo item = (PromotersItemVo) getIntent().getSerializableExtra(EXTRA_ITEM);
        if (id == R.id.fission_card_done && item != null && getIntent().getBooleanExtra(EXTRA_SHOW_SHARE, false)) {
            FissionShareActivity.Companion.start(this, getIntent().getIntExtra(EXTRA_DISTRIBUTION_TYPE, 0), item);
        } else if (id == R.id.fission_card_done) {
            Intent data = new Intent();
            data.putExtra(EXTRA_GROUP, group);
            setResult(Activity.RESULT_OK, data);
        }
        finish();
        ActivityNavigator.overrideExitTransition(this);
    }
}
