package com.quavivik.ralnotor.module.tgroup.fission.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavivik.ralnotor.R;
import com.quavivik.ralnotor.model.business.group.ChargeGroupVo;
import com.quavivik.ralnotor.model.business.group.FissionActivityVo;
import com.quavivik.ralnotor.module.poster.vo.PosterResultInfo;
import com.quavivik.ralnotor.uikit.AbstractActivity;

import app.proto.ActivityNavigator;
import app.proto.ApiConfigHolder;
import app.proto.ApiErrorConsumer;
import app.proto.ApiFactory;
import app.proto.DataConsumer;
import app.proto.ImageLoaderHelper;
import app.proto.PosterApi;
import app.proto.RxUtils;
import com.quavivik.ralnotor.model.business.PromotersItemVo;

/**
 * 裂变邀请卡：the invitation card of a paid group (its avatar, name and the invitation page link the
 * server gives with the group), opened to create (mode 0), edit (1) or share (2) the group's card.
 * Done in mode 0/1 makes the card on the server (the group's poster, whose id is the group's fission
 * activity), saves its picture and hands both back ("extra_fission_group",
 * "extra_fission_qrcode_path"); in mode 2 it shares the card's link.
 */
public class FissionInvitationCardActivity extends AbstractActivity implements View.OnClickListener {
    private static final String EXTRA_GROUP = "extra_fission_group";
    private static final String EXTRA_MODE = "extra_fission_mode";
    private static final String EXTRA_SOURCE = "extra_fission_source";
    private static final String EXTRA_SHOW_SHARE = "extra_fission_show_share";
    private static final String EXTRA_DISTRIBUTION_TYPE = "extra_fission_distribution_type";
    private static final String EXTRA_ITEM = "extra_fission_item";

    private static final String EXTRA_QRCODE_PATH = "extra_fission_qrcode_path";

    private ChargeGroupVo group;
    private int mode;
    private boolean making;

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

    /**
     * The card opened for a promoted product (FissionCardLauncher): launchPromotion's arguments, in
     * its order.
     */
    public static void start(Activity activity, ChargeGroupVo group, int mode, int source, int distributionType,
                             long productId, boolean needShowShare, PromotersItemVo item) {
        launchPromotion(activity, group, mode, source, distributionType, productId, needShowShare, item);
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
        } else if (id == R.id.fission_card_done && mode == 2) {
            Intent send = new Intent(Intent.ACTION_SEND);
            send.setType("text/plain");
            send.putExtra(Intent.EXTRA_SUBJECT, group.getName());
            send.putExtra(Intent.EXTRA_TEXT, group.getName() + " " + group.getPageUrl());
            startActivity(Intent.createChooser(send, getString(R.string.fission_card_title_share)));
        } else if (id == R.id.fission_card_done) {
            makeCard();
            return;
        }
        finish();
        ActivityNavigator.overrideExitTransition(this);
    }

    /** The server makes (mode 0) or changes (mode 1) the group's card; its picture is saved here. */
    private void makeCard() {
        if (making) {
            return;
        }
        making = true;
        java.util.Map<String, String> params = new java.util.HashMap<>();
        params.put("groupId", String.valueOf(group.getGroupId()));
        params.put("customTitle", group.getName() == null ? "" : group.getName());
        params.put("structValue", "{\"pageUrl\":\"" + (group.getPageUrl() == null ? "" : group.getPageUrl()) + "\"}");
        PosterApi api = ApiFactory.createServiceWithInterceptors(PosterApi.class, ApiConfigHolder.getConfig().createNetworkInterceptor());
        RxUtils.applySchedulers(mode == 1 ? api.editPoster(params) : api.addPoster(params))
                .subscribe(new DataConsumer<PosterResultInfo>() {
                    @Override
                    public void accept(PosterResultInfo result) {
                        making = false;
                        if (isFinishing() || result.getPosterId() == null) {
                            return;
                        }
                        // a new card's campaign starts now; its end date is not in the answer (a guess: today)
                        FissionActivityVo activity = group.getActivityVo() != null ? group.getActivityVo() : new FissionActivityVo();
                        activity.setActivityId(result.getPosterId());
                        if (activity.getEndDate() == null) {
                            activity.setEndDate(new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", java.util.Locale.US).format(new java.util.Date()));
                        }
                        group.setActivityVo(activity);
                        Intent data = new Intent();
                        data.putExtra(EXTRA_GROUP, group);
                        data.putExtra(EXTRA_QRCODE_PATH, saveCard());
                        setResult(Activity.RESULT_OK, data);
                        finish();
                        ActivityNavigator.overrideExitTransition(FissionInvitationCardActivity.this);
                    }
                }, new ApiErrorConsumer(getApplicationContext(), getString(R.string.cc_comment_toast_network_error_tip)) {
                    @Override
                    public boolean onError(int code, String msg) {
                        making = false;
                        return false;
                    }
                });
    }

    /** The card as shown, saved as a picture in the app's cache; its file address (the list's image loader reads it), or null when it can't be written. */
    private String saveCard() {
        View card = findViewById(android.R.id.content);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, card.getWidth()), Math.max(1, card.getHeight()), Bitmap.Config.ARGB_8888);
        card.draw(new Canvas(bitmap));
        java.io.File file = new java.io.File(getCacheDir(), "fission_card_" + group.getGroupId() + ".png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return "file://" + file.getAbsolutePath();
        } catch (java.io.IOException e) {
            return null;
        }
    }
}
