/*
 * Lets the user choose the kind of group to create, then opens CreateEditGroupActivity with a
 * numeric type, the maximum price and the gotoGroup flag. The static checkChargePermissionAndStart
 * fetches the charge permission behind a loading dialog. It then starts this screen with extras
 * telling whether paid groups are supported, their maximum price and whether charging is frozen.
 * onCreate reads those extras and sets up the type cells. School products hide the protocol and
 * fee cells and show a separate private cell. Other products set the fee cell's state and fetch a
 * white list in the background, which decides whether a private group is created at once or after
 * a warning dialog.
 */
package com.quavivik.ralnotor.group.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavivik.ralnotor.common.rxjava.exception.RxException;
import com.quavivik.ralnotor.group.R;
import com.quavivik.ralnotor.group.ui.board.LoadingDialog;
import com.quavivik.ralnotor.group.ui.widget.GroupTypeSelectView;
import com.quavivik.ralnotor.model.business.GroupChargePermissionDetailVo;
import com.quavivik.ralnotor.model.business.WhiteListVo;
import com.quavivik.ralnotor.product.ProductType;
import com.quavivik.ralnotor.uikit.AbstractActivity;

import java.net.URLEncoder;

import app.proto.AccountDataManager;
import app.proto.UserManager;
import app.proto.ActivityDisposableKt;
import app.proto.AlertDialog2;
import app.proto.AppConfig2;
import app.proto.BaseObserver;
import app.proto.BiEventBuilder;
import app.proto.BrowserLauncher;
import io.reactivex.ObservableEmitter;
import app.proto.ErrorMessages;
import app.proto.GroupPrefs;
import app.proto.MainThreadScheduler;
import io.reactivex.functions.Consumer;
import io.reactivex.ObservableOnSubscribe;
import app.proto.ProductRegistry;
import app.proto.ProductTypeKt;
import app.proto.ProxyFactory;
import app.proto.ResultCallback;
import app.proto.ToastUtils;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import android.support.annotation.NonNull;

public class SelectGroupTypeActivity extends AbstractActivity implements View.OnClickListener {
    /**
     * The three charge extras are written only when chargeType is 1. When they are absent, the
     * reads fall back to no charge support, price 0 and not frozen.
     */
    private static final String EXTRA_CHARGE_TYPE_SUPPORT = "extra_group_charge_permission_charge_type_support";
    private static final String EXTRA_CHARGE_MAX_PRICE = "extra_group_charge_permission_max_price";
    private static final String EXTRA_CHARGE_FROZEN = "extra_group_charge_permission_is_forzen";
    private ImageView backImage;
    private TextView protocolView;
    private GroupTypeSelectView publicTypeView;
    private TextView privateTypeView;
    private GroupTypeSelectView feeTypeView;
    private GroupTypeSelectView schoolPrivateTypeView;
    /**
     * Set from the extra only when charge is supported and otherwise stays 0. It is passed to
     * every startEdit call whatever the type.
     */
    private double maxPrice;
    /**
     * Holds only the private-group warning dialog. The charge-permission alert in the static
     * starter is not kept here.
     */
    private Dialog dialog;
    /**
     * Null until the white list request succeeds. It stays null on failure and in school products,
     * which makes canCreatePrivateGroup return false.
     */
    private WhiteListVo whiteList;
    private static final String EXTRA_GOTO_GROUP = "extra_goto_group";
    /**
     * Read from EXTRA_GOTO_GROUP, true by default, and forwarded unchanged to every startEdit
     * call.
     */
    private boolean gotoGroup;
    /**
     * Must be read in onCreate before initChargePermission, because updateFeeTypeView chooses the
     * frozen state from it.
     */
    private boolean chargeFrozen;

    @Override
    public boolean applyPageBackground() {
        setPageBackgroundColor(getResources().getColor(R.color.cc_core_page_bg));
        return false;
    }

    public static void checkChargePermissionAndStart(final Activity activity, final boolean gotoGroup) {
        // Dismissed first in both the success and the error consumer, so it never outlives the
        // request.
        final LoadingDialog loadingDialog = new LoadingDialog(activity);
        loadingDialog.show();
        // The callback-based getChargePermission is wrapped in an Observable, so the proxy call
        // runs only on subscription. The subscription is handed to
        // ActivityDisposableKt.addDisposable together with the calling activity.
        ActivityDisposableKt.addDisposable(Observable.create(new ObservableOnSubscribe<GroupChargePermissionDetailVo>() {

            @Override
            public void subscribe(@NonNull final ObservableEmitter<GroupChargePermissionDetailVo> emitter) throws Exception {
                ResultCallback<GroupChargePermissionDetailVo> callback = new ResultCallback<GroupChargePermissionDetailVo>() {
                    @Override
                    public void onSuccess(GroupChargePermissionDetailVo data) {
                        // A null payload is turned into RxException(-1, ...), so it follows the
                        // error path instead of starting the screen.
                        if (data == null) {
                            if (!emitter.isDisposed()) {
                                emitter.onError(new RxException(-1, "Server Data Error"));
                            }
                        } else {
                            emitter.onNext(data);
                            emitter.onComplete();
                        }
                    }

                    @Override
                    public void onFailure(Integer result, String resultMsg) {
                        if (!emitter.isDisposed()) {
                            emitter.onError(new RxException(result, resultMsg));
                        }
                    }
                };
                ProxyFactory.getInstance().getGroupProxy().getChargePermission(callback);
            }
        }).observeOn(MainThreadScheduler.mainThread())
                .subscribe(new Consumer<GroupChargePermissionDetailVo>() {
                    @Override
                    public void accept(GroupChargePermissionDetailVo GroupChargePermissionDetailVo) throws Exception {
                        loadingDialog.dismiss();
                        Intent intent = new Intent();
                        intent.putExtra(EXTRA_GOTO_GROUP, gotoGroup);
                        // Only chargeType 1 adds the charge extras. For example, chargeType 1 with
                        // maxPrice 500 and frozen false gives support true, price 500.0 and frozen
                        // false. The price is cast to double because onCreate reads it with
                        // getDoubleExtra, which returns the default 0 for an extra of another
                        // type.
                        if (GroupChargePermissionDetailVo.getChargeType() == 1) {
                            intent.putExtra(EXTRA_CHARGE_TYPE_SUPPORT, true);
                            intent.putExtra(EXTRA_CHARGE_MAX_PRICE, (double) GroupChargePermissionDetailVo.getMaxPrice());
                            intent.putExtra(EXTRA_CHARGE_FROZEN, GroupChargePermissionDetailVo.isFrozen());
                        }
                        intent.setClass(activity, SelectGroupTypeActivity.class);
                        activity.startActivity(intent);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        loadingDialog.dismiss();
                        // Errors never start the screen. RxException result -3500137 shows an
                        // alert whose confirm opens ct_web_browser_url_v6 + "mbiz/manage" in the
                        // browser. Other RxExceptions pass their code and server message to
                        // ErrorMessages.getServerErrorMessageOrDefault. Any other throwable shows
                        // the network warning.
                        if (throwable instanceof RxException) {
                            RxException rxException = (RxException) throwable;
                            if (rxException.getResult() == -3500137) {
                                new AlertDialog2.AlertBuilder()
                                        .setTitle(activity.getString(R.string.cc_group_create_chargepermission_error_title))
                                        .setMessage(activity.getString(R.string.cc_group_create_chargepermission_error_message))
                                        .setSureText(activity.getString(R.string.cc_group_create_chargepermission_error_sure))
                                        .setCancelText(activity.getString(R.string.cc_group_create_chargepermission_error_cancel))
                                        .setListener(new AlertDialog2.AlertListener() {
                                            @Override
                                            public void onSureClick(DialogInterface dialog) {
                                                BrowserLauncher.getInstance().openBrowser(activity, "", AppConfig2.getInstance().getString("ct_web_browser_url_v6") + "mbiz/manage", false);
                                                dialog.dismiss();
                                            }

                                            @Override
                                            public void onCancelClick(DialogInterface dialog) {
                                                dialog.dismiss();
                                            }
                                        }).create(activity).show();
                            } else {
                                ToastUtils.showToast(activity, ErrorMessages.getServerErrorMessageOrDefault(activity, "cc_group", rxException.getResult(), rxException.getResultMsg()));
                            }
                        } else {
                            ToastUtils.showToastRes(activity, R.string.cc_core_network_warning);
                        }
                    }
                }), activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            // Both defaults apply when the screen is started without the extras. The frozen flag
            // is also stored through GroupPrefs.setSellerFrozen.
            gotoGroup = getIntent().getBooleanExtra(EXTRA_GOTO_GROUP, true);
            chargeFrozen = getIntent().getBooleanExtra(EXTRA_CHARGE_FROZEN, false);
            GroupPrefs.setSellerFrozen(this, chargeFrozen);
        }
        setContentView(R.layout.cc_group_activity_select_group_type);
        initViews();
        initChargePermission();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the create screen reports success, this selection screen closes as well, so back
        // does not return to it.
        if (requestCode == CreateEditGroupActivity.Companion.getRequestCode() && resultCode == RESULT_OK) {
            finish();
        }
    }

    private void initViews() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_group_type_protocal).setOnClickListener(this);
        GroupTypeSelectView publicView = (GroupTypeSelectView) findViewById(R.id.group_public_type);
        publicView.setOnClickListener(this);
        publicView.updateType(false, true, -1);
        findViewById(R.id.group_private_type).setOnClickListener(this);

        feeTypeView = (GroupTypeSelectView) findViewById(R.id.group_fee_type);

        backImage = (ImageView) findViewById(R.id.iv_back);
        backImage.setOnClickListener(this);
        protocolView = (TextView) findViewById(R.id.tv_group_type_protocal);
        protocolView.setOnClickListener(this);
        publicTypeView = (GroupTypeSelectView) findViewById(R.id.group_public_type);
        publicTypeView.setOnClickListener(this);
        privateTypeView = (TextView) findViewById(R.id.group_private_type);
        // Private groups are offered only in the RALNOTOR product.
        privateTypeView.setVisibility(ProductRegistry.INSTANCE.getProductType() == ProductType.RALNOTOR ? View.VISIBLE : View.GONE);
        privateTypeView.setOnClickListener(this);

        feeTypeView = (GroupTypeSelectView) findViewById(R.id.group_fee_type);
        // The fee cell reports its own link taps through this listener. One opens the fee
        // management page and the other the charge-frozen page.
        feeTypeView.setGroupTypeClickListener(new GroupTypeSelectView.GroupTypeClickListener() {
            @Override
            public void onOpenAuthority() {
                openFeeManage();
            }

            @Override
            public void onFrozenAuthority() {
                openChargeFrozen();
            }
        });
        publicTypeView.updateType(false, true, -1);
        // In school products the protocol and fee cells are hidden and the private cell loses its
        // click listener. The school private cell is shown instead and starts type 2 directly,
        // with no white list check.
        if (ProductTypeKt.isSchool(ProductRegistry.INSTANCE.getProductType())) {
            protocolView.setVisibility(View.GONE);
            protocolView.setOnClickListener(null);
            feeTypeView.setVisibility(View.GONE);
            privateTypeView.setOnClickListener(null);
            schoolPrivateTypeView = (GroupTypeSelectView) findViewById(R.id.group_school_private_type);
            schoolPrivateTypeView.setVisibility(View.VISIBLE);
            schoolPrivateTypeView.setCellBackground(R.drawable.cc_group_type_private);
            schoolPrivateTypeView.setOnClickListener(this);
        } else {
            // Other products start the fee cell as not supported. initChargePermission then sets
            // its actual state from the extras.
            updateFeeTypeView(false);
        }

    }

    private void initChargePermission() {
        // School products return early, so no charge state is applied and no white list is
        // fetched.
        if (ProductTypeKt.isSchool(ProductRegistry.INSTANCE.getProductType())) {
            return;
        }
        if (getIntent().getBooleanExtra(EXTRA_CHARGE_TYPE_SUPPORT, false)) {
            maxPrice = getIntent().getDoubleExtra(EXTRA_CHARGE_MAX_PRICE, 0);
            updateFeeTypeView(true);
        } else {
            updateFeeTypeView(false);
        }
        // doOnSubscribe registers the disposable with this activity. onError and onComplete do
        // nothing, so a failed request just leaves whiteList null.
        requestWhiteList().subscribeOn(MainThreadScheduler.mainThread()).observeOn(MainThreadScheduler.mainThread()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                ActivityDisposableKt.addDisposable(disposable, SelectGroupTypeActivity.this);
            }
        }).subscribe(new BaseObserver() {
            @Override
            public void onNext(@NonNull Object o) {
                handleWhiteList((WhiteListVo) o);
            }

            private void handleWhiteList(@NonNull WhiteListVo whiteListVo) {
                whiteList = whiteListVo;
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(@NonNull Throwable e) {

            }

        });
    }

    /**
     * Built lazily. The white list proxy is called only when initChargePermission subscribes, and
     * a failure is emitted as a plain Throwable that the subscriber ignores.
     */
    private Observable<WhiteListVo> requestWhiteList() {
        return Observable.create(new ObservableOnSubscribe<WhiteListVo>() {
            @Override
            public void subscribe(@NonNull final ObservableEmitter<WhiteListVo> emitter) throws Exception {
                ResultCallback<WhiteListVo> callback = new ResultCallback<WhiteListVo>() {
                    @Override
                    public void onSuccess(WhiteListVo data) {
                        emitter.onNext(data);
                        emitter.onComplete();
                    }

                    @Override
                    public void onFailure(Integer integer, String s) {
                        if (!emitter.isDisposed()) {
                            emitter.onError(new Throwable());
                        }
                    }
                };
                // The cookie is URL-encoded as UTF-8 and is an empty string when the user has no
                // login token.
                String cookie = URLEncoder.encode(UserManager.getInstance().hasLoginToken() ? AccountDataManager.getInstance().getCookie() : "", "UTF-8");
                int uid = UserManager.getInstance().getCurrentUid();
                ProxyFactory.getInstance().getWhiteListProxy().fetchWhiteList(cookie, uid, callback);
            }
        });
    }

    /**
     * Three fee cell states. Charge supported and not frozen makes the cell clickable. Supported
     * but frozen, or not supported, removes the click listener and passes a different last
     * argument to updateType.
     */
    private void updateFeeTypeView(boolean chargeSupport) {
        if (chargeSupport) {
            if (chargeFrozen) {
                feeTypeView.setOnClickListener(null);
                feeTypeView.updateType(true, false, 1);
            } else {
                feeTypeView.setOnClickListener(this);
                feeTypeView.updateType(true, true, -1);
            }
        } else {
            feeTypeView.setOnClickListener(null);
            feeTypeView.updateType(true, false, 2);
        }
    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        if (vid == R.id.iv_back) {
            finish();
        } else if (vid == R.id.group_fee_type) {
            // Each cell passes its type number to startEdit, 3 for fee, 1 for public and 2 for
            // private, and logs the same number in trackGroupTypeChosen.
            CreateEditGroupActivity.Companion.startEdit(this, 3, maxPrice, gotoGroup, 1);
            trackGroupTypeChosen(3);
        } else if (vid == R.id.group_public_type) {
            CreateEditGroupActivity.Companion.startEdit(this, 1, maxPrice, gotoGroup, 1);
            trackGroupTypeChosen(1);
        } else if (vid == R.id.group_private_type) {
            // The private choice is logged as type 2 whether the group is started at once or the
            // warning dialog is shown first.
            if (canCreatePrivateGroup(whiteList)) {
                CreateEditGroupActivity.Companion.startEdit(this, 2, maxPrice, gotoGroup, 1);
            } else {
                showPrivateGroupDialog();
            }
            trackGroupTypeChosen(2);
        } else if (vid == R.id.tv_group_type_protocal) {
            openGroupTypeProtocol();
        } else if (vid == R.id.group_school_private_type) {
            // The school private cell starts type 2 without a tracking event.
            CreateEditGroupActivity.Companion.startEdit(this, 2, maxPrice, gotoGroup, 1);
        }
    }


    /**
     * 判断白名单，如果不分配，可以创建
     */
    private boolean canCreatePrivateGroup(WhiteListVo whiteList) {
        // A null white list gives false. A switched-off white list gives true for everyone. When
        // it is switched on, only users in the white list get true.
        return whiteList != null && (!whiteList.isSwitchStatus() || whiteList.isInWhitelist());
    }

    private void showPrivateGroupDialog() {
        // Any earlier warning still showing is dismissed first, so the dialog field refers to a
        // single dialog.
        dismissPrivateGroupDialog();
        AlertDialog2.AlertBuilder builder = new AlertDialog2.AlertBuilder();
        builder.setTitle(getString(R.string.cc_group_private_group_authority_title))
                .setTitleSize(getResources().getDimension(R.dimen.cc_group_text_size_18))
                .setMessage(getString(R.string.cc_group_private_group_authority_content))
                .setMessageSize(getResources().getDimension(R.dimen.cc_group_text_size_16))
                .setContent(getString(R.string.cc_group_private_group_authority_sub_content))
                .setSureText(getString(R.string.cc_group_continue_create_group))
                .setSureSize(getResources().getDimension(R.dimen.cc_group_text_size_17))
                .setCancelText(getString(R.string.cc_group_cancel_create_group))
                .setCancelSize(getResources().getDimension(R.dimen.cc_group_text_size_17))
                .setListener(new AlertDialog2.AlertListener() {
                    @Override
                    public void onSureClick(DialogInterface dialog) {
                        // The warning does not block creation. Confirm still starts a type 2 group
                        // and logs action 1, while cancel only logs action 2.
                        dialog.dismiss();
                        CreateEditGroupActivity.Companion.startEdit(SelectGroupTypeActivity.this, 2, maxPrice, gotoGroup, 1);
                        trackPrivateGroupRemind(1);
                    }

                    @Override
                    public void onCancelClick(DialogInterface dialog) {
                        dialog.dismiss();
                        trackPrivateGroupRemind(2);
                    }
                });
        dialog = builder.create(this);
        dialog.show();
    }

    private void dismissPrivateGroupDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    private void openFeeManage() {
        // The page opens only with a login token, but the click is logged either way.
        if (UserManager.getInstance().hasLoginToken()) {
            BrowserLauncher.getInstance().openBrowser(this, "",
                    AppConfig2.getInstance().getString("ct_web_browser_url_v6") + "mbiz/manage", false);
        }
        trackTollKnow();
    }

    private void openChargeFrozen() {
        if (UserManager.getInstance().hasLoginToken()) {
            BrowserLauncher.getInstance().openBrowser(this, "", AppConfig2.getInstance().getString("ct_web_browser_url_v6") + "biz/charge/frozen", false);
        }
    }

    private void openGroupTypeProtocol() {
        // The protocol page address comes from config key ct_config_group_type and is opened with
        // openWebPage rather than openBrowser.
        String weburl = AppConfig2.getInstance().getString("ct_config_group_type");
        BrowserLauncher.getInstance().openWebPage(this, "", weburl);
        trackExplainClick();
    }

    private void trackGroupTypeChosen(int type) {
        // Every tracking event carries dev_type "app" and the current uid as text, and some add
        // one more value such as type or action.
        BiEventBuilder.getInstance().begin(this, "grpcreated_choosegrptype").addParam("dev_type", "app")
                .addParam("userid", String.valueOf(UserManager.getInstance().getCurrentUid()))
                .addParam("type", String.valueOf(type)).commit();
    }

    private void trackExplainClick() {
        BiEventBuilder.getInstance().begin(this, "click_grptype_explain").addParam("dev_type", "app")
                .addParam("userid", String.valueOf(UserManager.getInstance().getCurrentUid())).commit();
    }

    private void trackTollKnow() {
        BiEventBuilder.getInstance().begin(this, "click_tollgroup_know").addParam("dev_type", "app")
                .addParam("userid", String.valueOf(UserManager.getInstance().getCurrentUid())).commit();
    }

    private void trackPrivateGroupRemind(int action) {
        BiEventBuilder.getInstance().begin(this, "grpcreated_privategroups_remind_creat").addParam("dev_type", "app")
                .addParam("userid", String.valueOf(UserManager.getInstance().getCurrentUid()))
                .addParam("action", String.valueOf(action)).commit();
    }
}
