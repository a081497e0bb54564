/*
 * Hosts the settings screen for one programme's cover, name and description, seeded from Intent
 * extras. Name and description are edited in separate screens opened through ChatService. When one
 * of them returns result code 2, onActivityResult stores the new text, shows it, marks the screen
 * changed and pushes the field to the programme manager through saveSeriesFields. A new cover goes
 * through pickCover, uploadCover and onCoverUploaded to saveCover, which writes the uploaded URL
 * to the server as coverUrl. On leaving, finishWithResult returns code 2 with all three values if
 * anything changed.
 */
package com.quavivik.ralnotor.content.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.quavivik.ralnotor.business.content.vo.ProgrammeItem2Vo;
import com.quavivik.ralnotor.content.R;
import com.quavivik.ralnotor.model.business.UploadFileItemInfoVo;
import com.quavivik.ralnotor.model.business.UploadFileResVo;
import com.quavivik.ralnotor.uikit.AbstractActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import app.proto.ActivityNavigator;
import app.proto.AppConfig2;
import app.proto.ChatService;
import app.proto.ErrorMessages;
import app.proto.ImageLoaderHelper;
import app.proto.PhotoCallback;
import app.proto.PhotoPicker;
import app.proto.ResultCallback;
import app.proto.ServiceLocator2;
import app.proto.ServiceManager;
import app.proto.ToastUtils;
import app.proto.BiEventBuilder;
import app.proto.UserManager;
import app.proto.AccountDataManager;
import app.proto.CallbackWrapper;

public class ProgrammeEditActivity extends AbstractActivity implements View.OnClickListener {
    private DisplayImageOptions imageOptions;
    private View backButton;
    private View coverItem;
    private ImageView coverImage;
    private View nameItem;
    private TextView nameText;
    private View descItem;
    private TextView descText;
    private View loadingView;

    /**
     * Set by any returned name or description edit and at the start of saveCover. It decides
     * whether finishWithResult sets a result.
     */
    private boolean changed = false;
    private long programmeId;
    private String coverUrl;
    private String programmeName;
    private String programmeDesc;
    /**
     * True while the coverUrl update is in flight, and finishWithResult ignores back presses in
     * the meantime.
     */
    private boolean saving = false;

    /**
     * Request codes passed to the edit screens and matched in onActivityResult.
     */
    private final int REQUEST_NAME = 0;
    private final int REQUEST_DESC = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cc_content_activity_programme_edit);
        Intent intent = getIntent();
        programmeId = intent.getLongExtra("programme_id", 0);
        coverUrl = intent.getStringExtra("programme_cover_url");
        programmeName = intent.getStringExtra("programme_name");
        programmeDesc = intent.getStringExtra("programme_desc");
        // Placeholder options reused for the first display and for each cover refresh.
        imageOptions = ImageLoaderHelper.getHeadPicLoader().createPlaceholderOptions(R.drawable.cc_core_default_holder_square);
        initViews();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.image_back) {
            finishWithResult();
        } else if (id == R.id.item_programme_cover) {
            pickCover();
        } else if (id == R.id.item_programme_name) {
            editName();
        } else if (id == R.id.item_programme_desc) {
            editDesc();
        }
    }

    /**
     * Copies only non-empty arguments into the item, so callers pass null for fields they leave
     * alone. For example, saveSeriesFields(null, "A", null) sets only the series name.
     */
    private void saveSeriesFields(String coverUrl, String name, String desc) {
        ProgrammeItem2Vo item = new ProgrammeItem2Vo();
        item.setSeriesId(programmeId);
        if (!TextUtils.isEmpty(coverUrl)) {
            item.setCoverUrl(coverUrl);
        }
        if (!TextUtils.isEmpty(name)) {
            item.setSeriesName(name);
        }
        if (!TextUtils.isEmpty(desc)) {
            item.setSeriesDesc(desc);
        }
        // Hands the partial item to the programme manager. The description's server write has
        // already happened in ProgrammeDescEditActivity before it returned.
        ServiceManager.getInstance().getProgrammeManager().updateSeries(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_NAME) {
            // 2 is the success code, and any other result, such as a cancelled edit, leaves the
            // screen unchanged.
            if (resultCode == 2) {
                programmeName = data.getStringExtra("result_text");
                nameText.setText(programmeName);
                changed = true;
                saveSeriesFields(null, programmeName, null);
            }
        } else if (requestCode == REQUEST_DESC){
            if (resultCode == 2) {
                programmeDesc = data.getStringExtra("result_text");
                descText.setText(programmeDesc);
                changed = true;
                saveSeriesFields(null, null, programmeDesc);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through finishWithResult, so changes are returned and an in-flight
        // cover save blocks leaving.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            finishWithResult();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    private void initViews() {
        backButton = findViewById(R.id.image_back);
        backButton.setOnClickListener(this);
        TextView titleView = (TextView) findViewById(R.id.actionbar_title);
        titleView.setText(R.string.cc_content_programme_edit_title);
        coverItem = findViewById(R.id.item_programme_cover);
        coverImage = (ImageView) findViewById(R.id.img_cover);
        nameItem = findViewById(R.id.item_programme_name);
        nameText = (TextView) findViewById(R.id.programme_name);
        descItem = findViewById(R.id.item_programme_desc);
        descText = (TextView) findViewById(R.id.programme_desc);
        loadingView = findViewById(R.id.loading);
        coverItem.setOnClickListener(this);
        nameItem.setOnClickListener(this);
        descItem.setOnClickListener(this);
        ImageLoaderHelper.getInstance().displayImage(coverUrl, coverImage, imageOptions);
        nameText.setText(programmeName);
        descText.setText(programmeDesc);
    }

    private void finishWithResult() {
        if (saving) {
            return;
        }

        // Without changes no result is set, so the caller receives the default cancelled result.
        if (changed) {
            Intent intent = new Intent();
            intent.putExtra("programme_cover_url", coverUrl);
            intent.putExtra("programme_name", programmeName);
            intent.putExtra("programme_desc", programmeDesc);
            setResult(2, intent);
        }
        finish();
        ActivityNavigator.finishWithTransition(this);
    }

    private void pickCover() {
        // The picker's callback decides the next step: a non-empty file path is uploaded, while an
        // empty path or an error shows the generic upload failure.
        PhotoPicker.getInstance().showChoosePhotoDialog(this, true, 1, 1, new PhotoCallback() {
            @Override
            public void onSuccess(String file) {
                if (!TextUtils.isEmpty(file)) {
                    uploadCover(file);
                } else {
                    showUploadError(null);
                }
            }

            @Override
            public void onError(String message) {
                showUploadError(null);
            }
        });
    }

    private void uploadCover(final String file) {
        // Guard for callers that pass an empty path, which makes the call do nothing.
        if (TextUtils.isEmpty(file)) {
            return;
        }

        // The upload endpoint is the configured programme base URL with a fixed image path and
        // type query appended.
        String uploadUrl = AppConfig2.getInstance().getConfig("ct_program_url") + "/file/v1/upload_image?type=programme";
        // The loading view stays visible until onCoverUploaded or showUploadError hides it.
        loadingView.setVisibility(View.VISIBLE);
        ServiceManager.getInstance().getUploadApi().uploadFile(uploadUrl, file, new ResultCallback<UploadFileResVo>() {
            @Override
            public void onSuccess(UploadFileResVo data) {
                onUploadResult(data);
            }

            @Override
            public void onFailure(Integer errCode, String errMsg) {
                showUploadError(errMsg);
            }

            public void onUploadResult(UploadFileResVo data) {
                String uploadedUrl = null;
                boolean isSuccessed = false;
                // Only the first info entry is used, and the upload counts as successful only when
                // that entry's URL is non-empty.
                if (data != null && data.getInfo() != null && data.getInfo().size() > 0) {
                    uploadedUrl = ((UploadFileItemInfoVo) data.getInfo().get(0)).getUrl();
                    if (!TextUtils.isEmpty(uploadedUrl)) {
                        isSuccessed = true;
                    }
                }

                if (isSuccessed) {
                    onCoverUploaded(uploadedUrl);
                } else {
                    showUploadError(null);
                }
            }
        }, null);
    }

    private void onCoverUploaded(String uploadedUrl) {
        loadingView.setVisibility(View.GONE);
        // saveCover sends the URL to the server, while saveSeriesFields updates the programme
        // manager at once, before the server replies.
        if (uploadedUrl != null) {
            saveCover(uploadedUrl);
            saveSeriesFields(uploadedUrl, null, null);
        }
    }

    private void showUploadError(String errMsg) {
        loadingView.setVisibility(View.GONE);
        String message = null;
        // A non-empty server message takes precedence over the generic upload-failure string.
        if (!TextUtils.isEmpty(errMsg)) {
            message = errMsg;
        } else {
            message = getResources().getString(R.string.cc_content_upload_avatar_fail);
        }
        ToastUtils.createToast(this, message, Toast.LENGTH_SHORT).show();
    }

    private void editName() {
        ChatService service = ServiceLocator2.getInstance().getService(ChatService.class);
        if (service != null) {
            // The current name and request code go to the edit screen. With no ChatService
            // registered, the tap does nothing.
            service.openProgrammeNameEdit(this, programmeId, programmeName, REQUEST_NAME);
        }
    }

    private void editDesc() {
        ChatService service = ServiceLocator2.getInstance().getService(ChatService.class);
        if (service != null) {
            service.openProgrammeDescEdit(this, programmeId, programmeDesc, REQUEST_DESC);
        }
    }

    private void saveCover(final String url) {


        // Logged as image_save before the request is sent, whatever its outcome.
        BiEventBuilder.getInstance().begin(this, "menu_app_info_save")
                .addParam("userid", String.valueOf(UserManager.getInstance().getCurrentUid()))
                .addParam("source", "android")
                .addParam("menuid", String.valueOf(programmeId))
                .addParam("type", "image_save")
                .commit();
        // changed is set before the server replies, so leaving after a failed save still returns a
        // result, carrying the previous coverUrl.
        changed = true;
        loadingView.setVisibility(View.VISIBLE);
        // saving stays true until one of the callbacks below clears it.
        saving = true;
        String token = UserManager.getInstance().hasLoginToken() ? AccountDataManager.getInstance().getLoginToken() : "";
        ServiceManager.getInstance().getProgrammeApi().updateSeriesField(token, programmeId,
                "coverUrl", url, CallbackWrapper.wrap(new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                onSaveResult(data);
            }

            @Override
            public void onFailure(Integer errCode, String errMsg) {
                loadingView.setVisibility(View.GONE);
                saving = false;
                String message = ErrorMessages.getErrorCodeString(ProgrammeEditActivity.this, errCode);
                if (message != null) {
                    ToastUtils.createToast(ProgrammeEditActivity.this, message, Toast.LENGTH_SHORT).show();
                } else {
                    String text = getString(R.string.cc_pubres_network_retry_tip);
                    ToastUtils.createToast(ProgrammeEditActivity.this, text, Toast.LENGTH_SHORT).show();
                }
            }

            public void onSaveResult(Boolean isSuccessed) {
                loadingView.setVisibility(View.GONE);
                saving = false;
                if (isSuccessed) {
                    // coverUrl changes only after the server confirms, so finishWithResult returns
                    // the new URL only after a successful save.
                    coverUrl = url;
                    ImageLoaderHelper.getInstance().displayImage(url, coverImage, imageOptions);
                } else {
                    // A false reply keeps the old preview and the old coverUrl.
                    String text = getString(R.string.cc_pubres_network_retry_tip);
                    ToastUtils.createToast(ProgrammeEditActivity.this, text, Toast.LENGTH_SHORT).show();
                }
            }
        }));
    }
}
