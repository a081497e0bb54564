/*
 * Shows and edits the signed-in user's avatar, nickname and user name. onCreate builds the views
 * and calls loadUserInfo, which fills them from the company user-info service for company products
 * and otherwise from locally stored account data plus the cached small avatar. Tapping the avatar
 * row opens a photo picker; the picked file is uploaded and a non-empty returned URL is shown and
 * stored. Tapping the nickname row opens a length-limited rename dialog; its text passes a
 * sensitive-word check and then a product-specific save call. Leaving through the back button or
 * key sets result code 2 with the new avatar URL if the avatar changed.
 */
package com.quavivik.ralnotor.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.quavivik.ralnotor.R;
import com.quavivik.ralnotor.core.base.SlideActivity;
import com.quavivik.ralnotor.http.model.BaseResponseSingleData;
import com.quavivik.ralnotor.http.model.BooleanResponseData;
import com.quavivik.ralnotor.model.business.UserHeadInfoVo;
import com.quavivik.ralnotor.model.personal.CompanyUserInfoVo;
import com.quavivik.pb.legality.PacketLegality;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.HashMap;
import java.util.Map;

import app.proto.PhotoPicker;
import app.proto.PhotoCallback;
import app.proto.ProductRegistry;
import app.proto.ProductTypeKt;
import app.proto.UserInfoApi;
import app.proto.ActivityNavigator;
import app.proto.NetworkUtils;
import app.proto.AccountModule;
import io.reactivex.functions.Consumer;
import app.proto.SchedulerProvider;
import app.proto.ImageLoaderHelper;
import app.proto.DeviceInfo5;
import app.proto.ConfirmDialog;
import app.proto.EditDialog;
import app.proto.ErrorMessages;
import app.proto.StringUtils5;
import app.proto.Logger4;
import app.proto.ActivityDisposableKt;
import app.proto.ServiceLocator2;
import app.proto.ResultCallback;
import app.proto.ProxyFactory;
import app.proto.AppBuildConfig;
import app.proto.UserManager;
import app.proto.AccountDataManager;
import app.proto.CallbackWrapper;
import app.proto.AnalyticsTracker;
import app.proto.ApiFactory;
import app.proto.RemoteErrorConsumer;
import app.proto.ToastUtils;
import android.support.annotation.Nullable;

public class UserInfoSettingActivity extends SlideActivity implements View.OnClickListener {

    /**
     * Second size key given to saveUserHeadInfo next to 0, so an uploaded avatar is stored under
     * both entries.
     */
    private static final int AVATAR_SIZE = 96;

    private ImageView avatarView;
    private TextView nickNameView;
    private TextView userNameView;
    private View loadingView;
    /**
     * Holds the open rename dialog so the save callbacks can dismiss it; null when no dialog is
     * tracked.
     */
    private Dialog renameDialog;
    /**
     * URL returned by the last successful upload; finishWithResult sends it back to the caller.
     */
    private String avatarUrl;

    private Dialog companyTipDialog;

    private DisplayImageOptions avatarOptions;
    /**
     * Created in onCreate only for company products and null otherwise. Only the company code
     * paths use it, through fetchCompanyUserInfo and saveCompanyNickName.
     */
    private UserInfoApi userInfoService;

    private final String TAG = "UserInfoSettingActivity";
    /**
     * Set only by updateAvatar, and read by finishWithResult to decide whether a result is
     * returned.
     */
    private boolean avatarChanged = false;

    @Override
    public boolean applyPageBackground() {
        // Sets the page colour here, and the method returns false.
        setPageBackgroundColor(getResources().getColor(R.color.cc_core_page_bg));
        return false;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info_setting);
        if (ProductTypeKt.isCompany(ProductRegistry.INSTANCE.getProductType())) {
            // Created before loadUserInfo runs, because the company branch of loadUserInfo calls
            // the service right away.
            userInfoService = ApiFactory.createServiceWithDefaults(UserInfoApi.class);
        }
        initViews();
        loadUserInfo();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_back:
                finishWithResult();
                break;
            case R.id.item_avatar:
                pickAvatar();
                break;
            case R.id.item_nick_name:
                modifyNickName();
                break;
            default:
        }
    }

    /**
     * Runs after a successful upload. It marks the avatar as changed, shows the new image, and
     * saves the same UserHeadInfoVo under size 0 and under AVATAR_SIZE.
     */
    public void updateAvatar(String avatarUrl) {
        avatarChanged = true;
        this.avatarUrl = avatarUrl;
        ImageLoaderHelper.getHeadPicLoader().displayImage(avatarUrl, avatarView, avatarOptions);
        UserHeadInfoVo userHeadInfoVo = new UserHeadInfoVo();
        userHeadInfoVo.setAvatarUrl(avatarUrl);
        userHeadInfoVo.setUserId(UserManager.getInstance().getCurrentUid());
        // 大头像及小头像入库
        ProxyFactory.getInstance().getUserHeadInfoProxy().saveUserHeadInfo(UserManager.getInstance().getCurrentUid(), 0, userHeadInfoVo);
        ProxyFactory.getInstance().getUserHeadInfoProxy().saveUserHeadInfo(UserManager.getInstance().getCurrentUid(), AVATAR_SIZE, userHeadInfoVo);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // finishWithResult runs and the key is still passed to super, so the default back
            // handling also sees it.
            finishWithResult();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Result code 2 is set only when an avatar was uploaded in this session. Otherwise no result
     * is set and the caller gets Android's default RESULT_CANCELED.
     */
    private void finishWithResult() {
        if (avatarChanged) {
            Intent intent = new Intent();
            intent.putExtra("avatar_url", avatarUrl);
            setResult(2, intent);
        }
        finish();
        ActivityNavigator.applyExitTransition(this);
    }

    private void initViews() {
        View backView = findViewById(R.id.image_back);
        backView.setVisibility(View.VISIBLE);
        View moreView = findViewById(R.id.search);
        TextView titleView = findViewById(R.id.actionbar_title);
        moreView.setVisibility(View.GONE);
        titleView.setText(getString(R.string.my_setting_person_info));

        View avatarItem = findViewById(R.id.item_avatar);
        View nickNameItem = findViewById(R.id.item_nick_name);
        avatarView = findViewById(R.id.avatar);
        nickNameView = findViewById(R.id.nick_name);
        userNameView = findViewById(R.id.user_name);
        loadingView = findViewById(R.id.loading_view);

        backView.setOnClickListener(this);
        avatarItem.setOnClickListener(this);
        nickNameItem.setOnClickListener(this);

        // For school products the nickname row is made read-only: the arrow is hidden, the
        // background is cleared and the click listener is removed, so modifyNickName is never
        // reached. Company products keep the row but relabel it as the company name.
        if (ProductTypeKt.isSchool(ProductRegistry.INSTANCE.getProductType())) {
            findViewById(R.id.nick_name_arrow).setVisibility(View.GONE);
            nickNameItem.setBackgroundColor(Color.TRANSPARENT);
            nickNameItem.setOnClickListener(null);
        } else if (ProductTypeKt.isCompany(ProductRegistry.INSTANCE.getProductType())) {
            TextView nickNameTag = findViewById(R.id.nick_name_tag);
            nickNameTag.setText(R.string.company_name);

        }
        avatarOptions = ImageLoaderHelper.getHeadPicLoader()
                .createPlaceholderOptions(R.drawable.cc_core_avatar_default_icon);

    }

    /**
     * Company products show the loader and ask the server. Other products read local data at once
     * with no loader.
     */
    private void loadUserInfo() {
        if (ProductTypeKt.isCompany(ProductRegistry.INSTANCE.getProductType())) {
            showLoading();
            fetchCompanyUserInfo(new CompanyInfoListener() {
                @Override
                public void onInfoLoaded(CompanyUserInfoVo model) {
                    // Server data is used only if its user id matches the signed-in uid. A
                    // mismatch, like a request failure, falls back to loadSmallUserHeadInfo, and
                    // the loader is hidden in both branches.
                    if (model.getUserId() == UserManager.getInstance().getCurrentUid()) {
                        nickNameView.setText(model.getNickName());
                        userNameView.setText(model.getUserName());
                        ImageLoaderHelper.getHeadPicLoader().displayImage(
                                model.getAvatar(),
                                avatarView,
                                avatarOptions);
                    } else {
                        loadSmallUserHeadInfo();
                    }
                    hideLoading();
                }

                @Override
                public void onInfoFailed(int code, String msg) {
                    loadSmallUserHeadInfo();
                    hideLoading();
                }
            });
        } else {
            loadSmallUserHeadInfo();
        }

    }

    /**
     * Text comes straight from AccountDataManager. The avatar comes back through the proxy
     * callback. A null result leaves the avatar view as it was, and a failure is only logged.
     */
    private void loadSmallUserHeadInfo() {
        // 本地取得基本信息
        nickNameView.setText(AccountDataManager.getInstance().getNickName());
        userNameView.setText(AccountDataManager.getInstance().getUserName());
        ProxyFactory.getInstance().getUserHeadInfoProxy().getSmallUserHeadInfo(UserManager.getInstance().getCurrentUid(), false, new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                displayAvatar((UserHeadInfoVo) result);
            }

            @Override
            public void onFailure(Integer result, String resultMsg) {
                Logger4.d(TAG, String.format(
                        "getSmallUserHeadInfo failed >> result: %d; resultMsg: %s",
                        result,
                        resultMsg));
            }

            public void displayAvatar(UserHeadInfoVo userHeadInfoVo) {
                if (userHeadInfoVo != null) {
                    ImageLoaderHelper.getHeadPicLoader().displayImage(userHeadInfoVo.getAvatarUrl(), avatarView, avatarOptions);
                }
            }
        });
    }

    /**
     * Choosing a photo hands its file path to uploadAvatar. An error from the picker only reports
     * an analytics event and shows the user nothing.
     */
    private void pickAvatar() {
        PhotoPicker.getInstance().showChoosePhotoDialog(this, true, 1, 1, new PhotoCallback() {
            @Override
            public void onError(String url) {
                AnalyticsTracker.reportEvent(UserInfoSettingActivity.this, "click_edit_altar", null);
            }

            @Override
            public void onSuccess(String filePath) {
                uploadAvatar(filePath);
            }
        });
    }

    private void uploadAvatar(String filePath) {
        // The upload call takes the numeric uid as a string.
        String userId = String.valueOf(UserManager.getInstance().getCurrentUid());

        ServiceLocator2.getInstance().getService(AccountModule.class).uploadAvatar2(userId, filePath, new ResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Logger4.d(TAG, result);
                // A success callback with an empty URL is treated as a failed upload, so
                // updateAvatar and avatarChanged are not touched.
                if (!TextUtils.isEmpty(result)) {
                    updateAvatar(result);
                } else {
                    ToastUtils.makeResToast(UserInfoSettingActivity.this,
                            R.string.uploaduseravatar_fail,
                            Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Integer result, String resultMsg) {
                // The server message is shown when present; otherwise the generic upload-failure
                // text is shown.
                if (TextUtils.isEmpty(resultMsg)) {
                    ToastUtils.makeTextToast(UserInfoSettingActivity.this,
                            getResources().getString(R.string.uploaduseravatar_fail),
                            Toast.LENGTH_SHORT).show();
                } else {
                    ToastUtils.makeTextToast(UserInfoSettingActivity.this,
                            resultMsg,
                            Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    /**
     * Company users need a network connection and a fresh server check of isModifyName before the
     * dialog opens. If renaming is not allowed, an information dialog opens instead. Other
     * products open the rename dialog directly.
     */
    private void modifyNickName() {
        if (ProductTypeKt.isCompany(ProductRegistry.INSTANCE.getProductType())) {
            if (NetworkUtils.isNetworkAvailable(this)) {
                showLoading();
                fetchCompanyUserInfo(new CompanyInfoListener() {
                    @Override
                    public void onInfoLoaded(CompanyUserInfoVo model) {
                        if (model.isModifyName()) {
                            showRenameDialog();
                        } else {
                            companyTipDialog = new ConfirmDialog.ConfirmBuilder()
                                    .setSureText(getResources().getString(
                                            R.string.common_known))
                                    .setContent(
                                            getResources()
                                                    .getString(
                                                            R.string.company_name_cannot_modify_message))
                                    .create(UserInfoSettingActivity.this);
                            companyTipDialog.show();
                        }
                        hideLoading();
                    }

                    @Override
                    public void onInfoFailed(int code, String msg) {
                        // Prefers the server message; with none, the code is turned into text by
                        // ErrorMessages.
                        if (!TextUtils.isEmpty(msg)) {
                            ToastUtils.showTextToast(UserInfoSettingActivity.this, msg);
                        } else {
                            ToastUtils.showTextToast(UserInfoSettingActivity.this, ErrorMessages.getErrorCodeString(UserInfoSettingActivity.this, code));
                        }
                        hideLoading();
                    }
                });
            } else {
                ToastUtils.showResToast(UserInfoSettingActivity.this,
                        R.string.cc_pubres_network_error_tip);
            }
        } else {
            showRenameDialog();
        }
    }

    private void showRenameDialog() {
        // Read once and captured, both to pre-fill the input and to detect an unchanged name on
        // confirm.
        final String nickName = AccountDataManager.getInstance().getNickName();
        EditDialog.Builder builder = new EditDialog.Builder();
        builder.setTitle(getString(R.string.cc_core_rename_nick_name_title))
                .setInputText(nickName)
                .setInputFilter(new InputFilter() {
                    // Drops trailing input characters until the whole nickname is at most 10 length units
                    @Override
                    public CharSequence filter(CharSequence src, int start, int end, Spanned dest, int dstart, int dend) {
                        // The check joins the current content, minus the range dstart..dend being
                        // replaced, with the new text.
                        String before = dest.subSequence(0, dstart).toString() + dest.subSequence(dend, dest.length()).toString();
                        String sAfter = before + src.toString();
                        long mBeforeLength = StringUtils5.getWeightedLength(sAfter);
                        // Example: if the text kept plus the new input weighs 12, one trailing
                        // character of src is dropped per round and the weight is recomputed,
                        // until the total is 10 or less.
                        while (mBeforeLength > 10L) {
                            // If src runs out while the kept text alone still weighs over 10, for
                            // instance a pre-filled name already too long, the edit is rejected by
                            // returning an empty string.
                            if (src.length() == 0) {
                                return "";
                            }
                            src = src.subSequence(0, src.length() - 1);
                            sAfter = before + src.toString();
                            mBeforeLength = StringUtils5.getWeightedLength(sAfter);
                        }
                        return src;
                    }
                })
                .setSureText(getString(R.string.dialog_btn_ok))
                .setCancelText(getString(R.string.dialog_btn_cancel))
                .setListener(new EditDialog.InputListener() {
                    @Override
                    public void onConfirm(DialogInterface dialog, String data) {
                        // An empty entry shows a toast and the dialog stays open. An unchanged
                        // name closes it without any network call. A new name keeps the dialog
                        // open until a save succeeds.
                        if (!TextUtils.isEmpty(data)) {
                            if (data.equals(nickName)) {
                                dismissRenameDialog();
                            } else {
                                //校验新昵称
                                checkNickNameSensitive(data);
                            }
                        } else {
                            ToastUtils.makeResToast(UserInfoSettingActivity.this,
                                    R.string.dialog_rename_sub,
                                    Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Clears the tracked reference before dismissing the dialog it was given,
                        // so dismissRenameDialog later finds nothing to close.
                        if (renameDialog != null) {
                            renameDialog = null;
                        }
                        dialog.dismiss();
                    }
                });
        // Company products call setTitle a second time with the company wording and add an
        // explanatory message.
        if (ProductTypeKt.isCompany(ProductRegistry.INSTANCE.getProductType())) {
            builder.setTitle(getString(R.string.company_modify_name))
                    .setMessage(getString(R.string.company_modify_name_message));
        }
        // If creation or showing throws, the exception is only printed and renameDialog keeps its
        // earlier value.
        try {
            renameDialog = builder.create(this);
            renameDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void dismissRenameDialog() {
        if (renameDialog != null) {
            renameDialog.dismiss();
            renameDialog = null;
        }
    }

    private void checkNickNameSensitive(final String nickName) {
        // With no network, a toast is shown and the method returns before the loader appears, so
        // there is nothing to hide.
        if (!DeviceInfo5.hasAnyNetworkConnection(AppBuildConfig.getInstance().getContext())) {
            ToastUtils.makeTextToast(AppBuildConfig.getInstance().getContext(),
                    AppBuildConfig.getInstance().getContext().getString(
                            R.string.load_net_error),
                    Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        showLoading();
        long userId = UserManager.getInstance().getCurrentUid();
        ProxyFactory.getInstance().getLegalityProxy()
                .checkLegality((int) userId, nickName,
                        PacketLegality.BussinessType.BUSSINESS_TYPE_ALTER_NICKNAME,
                        CallbackWrapper.wrap(new ResultCallback() {

                            @Override
                            public void onSuccess(Object result) {
                                Logger4.d("checkSensitiveWordsForUserNickName pass");
                                // The loader stays visible from here; the save callbacks in
                                // updateNickName or saveCompanyNickName hide it.
                                saveNickName(nickName);
                            }

                            @Override
                            public void onFailure(Integer result, String resultMsg) {
                                Logger4.d("checkSensitiveWordsForUserNickName failure");
                                // Maps the check's failure codes to messages: -200 a network
                                // warning, -10002 its own error string, 1 the sensitive-word
                                // notice. Any other code is put into the unknown-error text, so a
                                // result of 7 shows that text with 7 filled in. The dialog stays
                                // open so the name can be edited.
                                if (result == -200) {
                                    ToastUtils.makeResToast(UserInfoSettingActivity.this, R.string.cc_core_network_warning, Toast.LENGTH_SHORT).show();
                                } else if (result == -10002) {
                                    ToastUtils.makeResToast(UserInfoSettingActivity.this, R.string.errorCode_10002, Toast.LENGTH_SHORT).show();
                                } else if (result == 1) {
                                    ToastUtils.makeResToast(UserInfoSettingActivity.this, R.string.text_has_sensitive_word, Toast.LENGTH_SHORT).show();
                                } else {
                                    String errorInfo = getString(R.string.cc_core_unknown_scope, result);
                                    ToastUtils.makeTextToast(UserInfoSettingActivity.this, errorInfo, Toast.LENGTH_SHORT).show();
                                }

                                hideLoading();
                            }
                        }));
    }

    /**
     * Splits by product: company users save through userInfoService, everyone else through the
     * account module.
     */
    private void saveNickName(final String nickName) {
        if (ProductTypeKt.isCompany(ProductRegistry.INSTANCE.getProductType())) {
            saveCompanyNickName(nickName);
        } else {
            updateNickName(nickName);
        }
    }

    private void updateNickName(final String nickName) {
        // Authenticates with the stored user token.
        ServiceLocator2.getInstance().getService(AccountModule.class).updateNickName(AccountDataManager.getInstance().getUserToken(),
                nickName,
                new ResultCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean result) {
                        Logger4.d(TAG, "modify user nickName success");
                        // On success the view, the locally stored nickname and the dialog are all
                        // updated, so loadSmallUserHeadInfo would later read the new name.
                        nickNameView.setText(nickName);
                        AccountDataManager.getInstance().setNickName(nickName);
                        dismissRenameDialog();
                        ToastUtils.makeResToast(UserInfoSettingActivity.this,
                                R.string.nick_name_change_ok,
                                Toast.LENGTH_SHORT).show();
                        hideLoading();
                    }

                    @Override
                    public void onFailure(Integer result, String resultMsg) {
                        Logger4.d(TAG, "modify user nickName fail");
                        // A failure with an empty message shows no toast. It still hides the
                        // loader, leaves the dialog open and reports an analytics event.
                        if (!TextUtils.isEmpty(resultMsg)) {
                            ToastUtils.makeTextToast(UserInfoSettingActivity.this,
                                    resultMsg,
                                    Toast.LENGTH_SHORT).show();
                        }
                        hideLoading();
                        AnalyticsTracker.reportEvent(UserInfoSettingActivity.this, "nickname_edit_failed", null);
                    }
                });
    }

    /**
     * Sends the new name in a map under the key "name". The subscription is registered with this
     * activity through addDisposable.
     */
    private void saveCompanyNickName(final String nickName) {
        Map<String, Object> map = new HashMap<>();
        map.put("name", nickName);
        ActivityDisposableKt.addDisposable(userInfoService
                .modifyUserName(map)
                .compose(SchedulerProvider.applySchedulers())
                .subscribe(new Consumer<BaseResponseSingleData<BooleanResponseData>>() {

                    @Override
                    public void accept(
                            BaseResponseSingleData<BooleanResponseData> data) throws Exception {
                        // Success is read from the response body's own flag. The dialog is
                        // dismissed whether or not the flag is set; only a request error leaves it
                        // open.
                        if (data.getData().isSuccess()) {
                            nickNameView.setText(nickName);
                            AccountDataManager.getInstance().setNickName(nickName);
                            ToastUtils.showResToast(UserInfoSettingActivity.this,
                                    R.string.nick_name_change_ok);
                        } else {
                            ToastUtils.showResToast(UserInfoSettingActivity.this,
                                    R.string.nick_name_change_fail);
                        }
                        dismissRenameDialog();
                        hideLoading();
                    }
                }, new RemoteErrorConsumer() {
                    @Override
                    public void showError(int code, @Nullable String msg) {
                        // Request errors show the server message, or the text for the code when
                        // the message is empty, and leave the rename dialog open.
                        if (!TextUtils.isEmpty(msg)) {
                            ToastUtils.showTextToast(UserInfoSettingActivity.this, msg);
                        } else {
                            ToastUtils.showTextToast(UserInfoSettingActivity.this, ErrorMessages.getErrorCodeString(UserInfoSettingActivity.this, code));
                        }

                        hideLoading();
                    }
                }), this);
    }

    /**
     * Adapts the Rx request to CompanyInfoListener: the data consumer passes the response body to
     * onInfoLoaded, and the error consumer passes code and message to onInfoFailed.
     */
    private void fetchCompanyUserInfo(final CompanyInfoListener listener) {
        ActivityDisposableKt.addDisposable(userInfoService.getCompanyUserInfo()
                .compose(SchedulerProvider.applySchedulers())
                .subscribe(new Consumer<BaseResponseSingleData<CompanyUserInfoVo>>() {
                    @Override
                    public void accept(
                            BaseResponseSingleData<CompanyUserInfoVo> data) {
                        listener.onInfoLoaded(data.getData());
                    }
                }, new RemoteErrorConsumer() {
                    @Override
                    public void showError(int code, @Nullable String msg) {
                        listener.onInfoFailed(code, msg);
                    }
                }), this);
    }

    /**
     * One shared loading view with no counting, so any hideLoading call hides it for every pending
     * request.
     */
    private void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    private void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    /**
     * Callback pair used by loadUserInfo and modifyNickName, so both can react differently to the
     * same company user-info fetch.
     */
    interface CompanyInfoListener {
        void onInfoLoaded(CompanyUserInfoVo model);

        void onInfoFailed(int code, String msg);
    }

}
