/*
 * Lets the user rename a programme: the programme id and current name arrive as intent extras, the
 * name is shown in a length-limited field, and the edited name is sent to the programme service as
 * its "seriesName" field. The text watcher keeps the save action enabled only while the text is
 * non-empty and differs from the original. Both the back button and the back key go through
 * handleBack, which offers to save a changed name, and the saving flag blocks leaving while a
 * request is running. On success the new name goes back to the caller with result code 2.
 */
package com.quavivik.ralnotor.content.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.quavivik.ralnotor.content.R;
import com.quavivik.ralnotor.uikit.AbstractActivity;

import app.proto.ActivityNavigator;
import app.proto.AccountDataManager;
import app.proto.CallbackWrapper;
import app.proto.CjkWeightedLengthFilter;
import app.proto.DialogHelper;
import app.proto.ErrorMessages;
import app.proto.ResultCallback;
import app.proto.ServiceManager;
import app.proto.Startable;
import app.proto.BiEventBuilder;
import app.proto.ToastUtils;
import app.proto.UserManager;

/**
 * 节目名称修改界面
 */

public class ProgrammeNameEditActivity extends AbstractActivity implements android.view.View.OnClickListener, TextWatcher {
    // 以下错误码直接提示服务端返回的信息
    private static final int ERROR_CODE_NAME_INVALID =   -3150109;
    private static final int ERROR_CODE_NAME_CONFLICT =  -3500051;

    /**
     * The limit handed to CjkWeightedLengthFilter in initViews; how each character counts toward
     * it is decided by that filter.
     */
    private static final int MAX_NAME_LENGTH = 36;
    /**
     * Defaults to 0 when the extra is absent, and is sent unchanged in both the analytics event
     * and the update request.
     */
    private long programmeId;
    /**
     * May be null when the extra is absent; then equals(originText) is never true, so any
     * non-empty text counts as changed.
     */
    private String originText;

    private View backButton, cleanButton;
    private TextView saveText;
    private EditText nameEditText;
    private View loadingView;
    /**
     * Set true just before the request is sent and cleared in both callbacks; while true,
     * handleBack returns without leaving.
     */
    private boolean saving = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cc_content_activity_programme_name_edit);

        Intent intent = getIntent();
        programmeId = intent.getLongExtra("programme_id", 0);
        originText = intent.getStringExtra("origin_text");

        // Must run after originText is read, because initViews fills the field with it.
        initViews();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_back) {
            handleBack();
        } else if (id == R.id.btn_clean) {
            // Clearing fires afterTextChanged, which disables save because the text is now empty.
            nameEditText.setText("");
        } else if (id == R.id.action_text) {
            saveName();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key here routes it through handleBack instead of the default finish,
        // so the unsaved-change prompt also appears for the key.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            handleBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        String name = editable.toString();
        // For example, with original "News", typing "News2" enables save, and deleting back to
        // "News" disables it again.
        if (name.length() > 0 && !name.equals(originText)) {
            saveText.setEnabled(true);
        } else {
            saveText.setEnabled(false);
        }
    }

    private void handleBack() {
        if (saving) {
            return;
        }

        // Prompts only for a changed, non-empty name; an emptied field leaves at once and drops
        // the edit.
        if (isNameChanged() && !TextUtils.isEmpty(nameEditText.getText().toString())) {
            // start() saves the name and stop() closes without saving.
            DialogHelper.createConfirmDialog(this,
                    getString(R.string.cc_content_program_edit_save_tip),
                    getString(R.string.cc_pubres_action_save),
                    getString(R.string.cc_content_program_edit_do_not_save),
                    new Startable() {
                        @Override
                        public void start() {
                            saveName();
                        }

                        @Override
                        public void stop() {
                            finishActivity();
                        }
                    }).show();
        } else {
            finishActivity();
        }
    }

    private void initViews() {
        backButton = findViewById(R.id.btn_back);
        saveText = (TextView) findViewById(R.id.action_text);
        nameEditText = (EditText) findViewById(R.id.single_edit_text);
        cleanButton = findViewById(R.id.btn_clean);
        loadingView = findViewById(R.id.loading);

        backButton.setOnClickListener(this);
        cleanButton.setOnClickListener(this);
        saveText.setOnClickListener(this);
        // Starts disabled because the field is about to hold the unchanged original text.
        saveText.setEnabled(false);

        CjkWeightedLengthFilter lengthFilter = new CjkWeightedLengthFilter(MAX_NAME_LENGTH);
        nameEditText.setFilters(new InputFilter[] { lengthFilter });
        // The text is set before the watcher is added, so this first fill does not run
        // afterTextChanged.
        nameEditText.setText(originText);
        // Puts the cursor at the end of the original name, or at 0 when the extra is null.
        nameEditText.setSelection(originText != null ? originText.length() : 0);
        nameEditText.addTextChangedListener(this);
    }

    private void saveName() {
        // The event is logged on every save attempt, including those that close early without a
        // request.
        BiEventBuilder.getInstance()
                .begin(this, "menu_app_info_save")
                .addParam("userid", String.valueOf(UserManager.getInstance().getCurrentUid()))
                .addParam("source", "android")
                .addParam("menuid", String.valueOf(programmeId))
                .addParam("type", "title_save")
                .commit();

        String name = nameEditText.getText().toString();
        // An unchanged or empty name needs no request, so the screen simply closes.
        if (!isNameChanged() || TextUtils.isEmpty(name)) {
            finishActivity();
            return;
        }

        loadingView.setVisibility(View.VISIBLE);
        saveText.setEnabled(false);
        saving = true;
        // An empty token is sent when no login token exists.
        String token = UserManager.getInstance().hasLoginToken() ? AccountDataManager.getInstance().getToken() : "";
        ServiceManager.getInstance().getProgrammeApi()
                .updateSeriesField(token, programmeId, "seriesName", name,
                        CallbackWrapper.wrap(new ResultCallback() {
                            @Override
                            public void onSuccess(Object o) {
                                handleSaveResult((Boolean) o);
                            }

                            public void handleSaveResult(Boolean result) {
                                loadingView.setVisibility(View.GONE);
                                saveText.setEnabled(true);
                                saving = false;
                                // A false result shows the generic retry tip and keeps the screen
                                // open, with save re-enabled so the user can try again.
                                if (result) {
                                    finishWithResult();
                                } else {
                                    ToastUtils.createToast(ProgrammeNameEditActivity.this,
                                            getString(R.string.cc_pubres_network_retry_tip),
                                            Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onFailure(Integer errorCode, String message) {
                                loadingView.setVisibility(View.GONE);
                                saveText.setEnabled(true);
                                saving = false;
                                // For these two codes the server's own message is shown as-is.
                                if (errorCode == ERROR_CODE_NAME_INVALID || errorCode == ERROR_CODE_NAME_CONFLICT) {
                                    ToastUtils.createToast(ProgrammeNameEditActivity.this,
                                            message,
                                            Toast.LENGTH_SHORT).show();
                                } else {
                                    // Other codes are looked up through ErrorMessages, and the
                                    // generic retry tip is used when no text is found for the
                                    // code.
                                    String errorMessage = ErrorMessages.getErrorCodeStringOrNull(
                                            ProgrammeNameEditActivity.this, errorCode, null);
                                    if (errorMessage != null) {
                                        ToastUtils.createToast(ProgrammeNameEditActivity.this,
                                                errorMessage,
                                                Toast.LENGTH_SHORT).show();
                                    } else {
                                        ToastUtils.createToast(ProgrammeNameEditActivity.this,
                                                getString(R.string.cc_pubres_network_retry_tip),
                                                Toast.LENGTH_SHORT).show();
                                    }
                                }

                            }
                        }));
    }

    private boolean isNameChanged() {
        return !nameEditText.getText().toString().equals(originText);
    }

    private void finishWithResult() {
        Intent intent = new Intent();
        intent.putExtra("result_text", nameEditText.getText().toString());
        // The caller reads the new name from "result_text" under result code 2.
        setResult(2, intent);
        finish();
        ActivityNavigator.closeActivity(this);
    }

    /**
     * No result is set here, so the caller gets Android's default cancelled result.
     */
    private void finishActivity() {
        finish();
        ActivityNavigator.closeActivity(this);
    }

}
